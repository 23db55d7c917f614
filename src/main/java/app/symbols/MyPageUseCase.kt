package app.symbols

import app.base.AppException
import app.base.OfflineException
import app.config.AppCache
import com.mirovel.android.core.configuration.model.IgnoreFlags
import com.mirovel.android.core.configuration.model.QuoteComponent
import rx.RxSingle
import app.util.StringUtils

class MyPageUseCase(private val userProperty: AppCache) {

    fun getMyPages(): List<MyPageEntity> {
        // An empty store is reported as an OfflineException carrying a user-facing message, never
        // as an empty list.
        if(userProperty.userMyPageList.size() <= 0) {
            throw OfflineException("Herhangi bir listeniz bulunmuyor. Takip etmek istediğiniz semboller için önce liste oluşturmalısınız.")
        }

        return userProperty.userMyPageList.list
            .map {
                MyPageEntity(it.id(), it.name)
            }
    }

    /**
     * Rebuilds the whole stored group in the order of items; entries whose id is not found are
     * created new from their name, and stored entries missing from items are left out of the new
     * group.
     */
    fun saveMyPages(items: List<MyPageEntity>) {
        val newGroup = QuoteComponent.from(userProperty.getMyPageListOwner())
        val currentUserMyPageList = userProperty.userMyPageList.list
        items.forEach { entity ->
            val flagObj = currentUserMyPageList.firstOrNull {
                it.id() == entity.id
            } ?: IgnoreFlags.create(entity.name)
            if (flagObj.name != entity.name) {
                flagObj.setName(entity.name)
            }
            newGroup.add(flagObj)
        }
        userProperty.storeMyPageList(newGroup)
    }

    fun renameMyPage(id: Long, name: String): RxSingle<String> {
        return RxSingle.fromCallable {
            return@fromCallable performRename(name, id)
        }
    }

    /**
     * getMyPages runs at once, not inside the single, so an empty store throws here on the calling
     * thread.
     */
    fun rename(id: Long, name: CharSequence?): RxSingle<String> {
        return renameWithin(getMyPages(), id, name)
    }

    fun renameWithin(myPageEntityList: List<MyPageEntity>, id: Long, name: CharSequence?): RxSingle<String> {
        return RxSingle.fromCallable {
            return@fromCallable performRenameWithin(myPageEntityList, name, id)
        }
    }

    /**
     * Checks the name only and stores nothing; returns the trimmed name. Example: "  Bankalar "
     * becomes "Bankalar". A name equal to another page's name is rejected, but the page with the
     * same id may keep its own name.
     */
    @Throws(AppException::class)
    private fun performRenameWithin(myPages: List<MyPageEntity>, name: CharSequence?, id: Long): String {
        val trimmedName = name?.toString()?.trim().orEmpty()
        if (StringUtils.isBlank(trimmedName)) {
            throw AppException("Lütfen geçerli bir isim giriniz.")
        }

        myPages.forEach{ page ->
            if (page.id != id) {
                if(page.name == trimmedName) {
                    throw AppException("Aynı isimle birden fazla takip listesi oluşturamazsınız.")
                }
            }
        }

        return trimmedName
    }

    /**
     * Copies every stored entry into a new group in its existing order, renaming the one whose id
     * matches; when no id matches, the group is still stored unchanged.
     */
    private fun performRename(name: String, id: Long): String {
        val newGroup = QuoteComponent.from(userProperty.getMyPageListOwner())
        val existingPages = userProperty.userMyPageList.list

        existingPages.forEach { group ->
            if (group.id() == id) {
                group.setName(name)
            }
            newGroup.add(group)
        }
        userProperty.storeMyPageList(newGroup)
        return name
    }
}
