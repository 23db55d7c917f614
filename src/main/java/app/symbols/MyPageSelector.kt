/*
 * Keeps the list of pages and the selected page for a selection view, with the selected index
 * persisted in user preferences. load reads the pages, clamps the stored index into range, picks
 * the entity at that index and shows the list with autoHit true. select rereads the pages, finds
 * the new index of the current selection and saves it. It then tells the view whether the list
 * differs from the copy kept here. Page reads run inside Singles through applySchedulers.
 */
package app.symbols

import android.annotation.SuppressLint
import app.base.ErrorMessages
import app.login.UserPreferencesHelper
import app.util.applySchedulers
import io.reactivex.Single

class MyPageSelector(
        private val viewable: MyPageSelectView,
        private val multiMyPageInteractor: MyPageUseCase,
        private val userPreferencesHelper: UserPreferencesHelper) {

    /**
     * Last list shown to the view; select compares against it and then replaces it.
     */
    private val entities: MutableList<MyPageEntity> = mutableListOf()

    /**
     * Read once at construction and overwritten by load and select.
     */
    private var selectedIndex: Int = userPreferencesHelper.getSelectedPageIndex()
    private var selectedEntity: MyPageEntity? = null

    fun getSelectedEntity() = selectedEntity

    fun setSelectedEntity(entity: MyPageEntity?) {
        selectedEntity = entity
    }

    fun selectEntityAt(index: Int) {
        // An out-of-range index clears the selection.
        selectedEntity = entities.getOrNull(index)
    }

    @SuppressLint("CheckResult")
    fun load() {
        Single.fromCallable {
            multiMyPageInteractor.getMyPages()
        }.applySchedulers()
                .subscribe({ newEntities ->
                    entities.clear()
                    entities.addAll(newEntities)
                    // A stored index outside the new list falls back to the first page.
                    selectedIndex = selectedIndex.takeIf { it in newEntities.indices } ?: 0
                    // An empty list leaves no selected entity.
                    selectedEntity = newEntities.getOrNull(selectedIndex)
                    viewable.showEntities(
                            selectedIndex,
                            newEntities,
                            true
                    )
                }, {
                    viewable.showError(ErrorMessages.getThrowableMessage(it))
                })
    }

    @SuppressLint("CheckResult")
    fun select(isAppwake: Boolean) {

        Single.fromCallable {
            multiMyPageInteractor.getMyPages()
        }.map { myPageEntities ->
            selectedIndex = when {
                // On app wake the selection is matched by id and falls back to the first page.
                // Otherwise indexOf uses equality and also falls back to the first page.
                isAppwake -> myPageEntities
                        .indexOfFirst {
                            it.id == selectedEntity?.id
                        }
                        .takeIf { it != -1 }
                        ?: 0
                else -> myPageEntities.indexOf(selectedEntity)
                        .takeIf { it != -1 }
                        ?: 0
            }
            // Saved inside the map step, before the view is updated.
            userPreferencesHelper.saveSelectedPageIndex(selectedIndex)
            // the list counts as changed unless every name and id is still in place
            val isL = if (entities.size == myPageEntities.size) {
                // E.g. old [A, B] against new [B, A] differs at index 0; any change in size skips
                // the loop.
                var isDifferent = false
                entities.forEachIndexed { index, entity ->
                    val entity2 = myPageEntities.getOrNull(index)
                    if (entity2?.name != entity.name || entity2?.id != entity.id) {
                        isDifferent = true
                    }
                }
                isDifferent
            } else true
            // first is the changed flag, second the index, third the new pages.
            Triple(isL, selectedIndex, myPageEntities)
        }.applySchedulers()
                .subscribe({
                    entities.clear()
                    entities.addAll(it.third)
                    viewable.showEntities(
                            it.second,
                            it.third,
                            it.first
                    )
                }, {
                })
    }

    fun saveSelectedIndex(selectedIndex: Int) {
        // Stores only the preference; neither the selectedIndex field nor the selected entity
        // changes.
        userPreferencesHelper.saveSelectedPageIndex(selectedIndex)
    }
}
