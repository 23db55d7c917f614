/*
 * Reads, saves and renames the user's my pages, which are stored as symbol groups in AppCache.
 * Each write builds a fresh OwnedSymbolGroups for the cache's owner, fills it and stores it whole.
 * renameWithin only checks a name, while renameMyPage stores a name without checking it.
 */
package app.symbols

import app.base.AppException
import app.base.OfflineException
import app.config.AppCache
import com.mirovel.android.core.configuration.model.OwnedSymbolGroups
import com.mirovel.android.core.configuration.model.SymbolGroup
import io.reactivex.Single
import app.util.StringUtils

class MyPageUseCase(private val userProperty: AppCache) {

    fun getMyPages(): List<MyPageEntity> {
        // A group count of zero or less throws OfflineException instead of returning an empty
        // list.
        if(userProperty.loadMyPageList().groupCount <= 0) {
            throw OfflineException("Herhangi bir listeniz bulunmuyor. Takip etmek istediğiniz semboller için önce liste oluşturmalısınız.")
        }

        return userProperty.loadMyPageList().groups
            .map {
                MyPageEntity(it.id, it.name)
            }
    }

    fun saveMyPages(items: List<MyPageEntity>) {
        val newGroup = OwnedSymbolGroups.createEmpty(userProperty.getMyPageListOwner())
        val currentUserMyPageList = userProperty.loadMyPageList().groups
        // Existing groups are reused by id, so their contents survive; unknown ids get a new named
        // group. Groups missing from items are dropped: stored [1,2] saved with only id 2 keeps
        // just group 2.
        items.forEach { entity ->
            val flagObj = currentUserMyPageList.firstOrNull {
                it.id == entity.id
            } ?: SymbolGroup.createNamed(entity.name)
            if (flagObj.name != entity.name) {
                flagObj.setName(entity.name)
            }
            newGroup.addGroup(flagObj)
        }
        userProperty.storeMyPageList(newGroup)
    }

    fun renameMyPage(id: Long, name: String): Single<String> {
        // Deferred, so the cache is read and written only when the Single is subscribed.
        return Single.fromCallable {
            return@fromCallable performRename(name, id)
        }
    }

    fun rename(id: Long, name: CharSequence?): Single<String> {
        // getMyPages runs at call time, so an empty list throws here rather than through the
        // Single.
        return renameWithin(getMyPages(), id, name)
    }

    fun renameWithin(myPageEntityList: List<MyPageEntity>, id: Long, name: CharSequence?): Single<String> {
        return Single.fromCallable {
            return@fromCallable performRenameWithin(myPageEntityList, name, id)
        }
    }

    @Throws(AppException::class)
    private fun performRenameWithin(myPages: List<MyPageEntity>, name: CharSequence?, id: Long): String {
        // A null name becomes empty and is then rejected as blank.
        val trimmedName = name?.toString()?.trim().orEmpty()
        if (StringUtils.isBlank(trimmedName)) {
            throw AppException("Lütfen geçerli bir isim giriniz.")
        }

        // The page with the same id is skipped, so a page may keep its own name; matching is exact
        // and case-sensitive. With pages (1,"X") and (2,"Y"), id 1 with " Y " throws, while id 2
        // returns "Y".
        myPages.forEach{ page ->
            if (page.id != id) {
                if(page.name == trimmedName) {
                    throw AppException("Aynı isimle birden fazla takip listesi oluşturamazsınız.")
                }
            }
        }

        return trimmedName
    }

    private fun performRename(name: String, id: Long): String {
        val newGroup = OwnedSymbolGroups.createEmpty(userProperty.getMyPageListOwner())
        val existingPages = userProperty.loadMyPageList().groups

        existingPages.forEach { group ->
            if (group.id == id) {
                group.setName(name)
            }
            newGroup.addGroup(group)
        }
        userProperty.storeMyPageList(newGroup)
        return name
    }
}
