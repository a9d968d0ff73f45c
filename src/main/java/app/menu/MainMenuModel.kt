/*
 * Builds the fixed list of main-menu rows: six content entries, each pairing an ImportSource with
 * its icon, title and description resources. getMenuItems then passes that list through
 * insertAtIntervals, which adds copies of a default-valued placeholder row unless
 * App.isEnabledGlobally() returns true. The placeholder has itemType NATIVE_AD and 0 for every
 * resource, so code that renders rows has to tell the two kinds apart by itemType.
 */
package app.menu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.App
import com.pelveno.new_fles.R
import kotlinx.coroutines.runBlocking

/**
 * The defaults describe the placeholder row; the placeholder's id is FROM_CAMERA, the same as the
 * camera entry's, so id alone does not separate them.
 */
data class MainMenuModel(
    val id: ImportSource = ImportSource.FROM_CAMERA,
    val itemType: ListItemType = ListItemType.NATIVE_AD,
    @DrawableRes val icon: Int = 0,
    @StringRes val title: Int = 0,
    @StringRes val description: Int = 0
) {
    companion object {
        /**
         * With the six entries, startAfter 2 and interval 6, index 2 is the only match, so the
         * result has seven rows with the placeholder at position 2, or the six rows unchanged when
         * inserting is disabled.
         */
        fun getMenuItems(): List<MainMenuModel> {
            val items = buildMenuItems()
            return insertAtIntervals(items, 2, 6, createEmptyItem())
        }

        private fun buildMenuItems(): ArrayList<MainMenuModel> {
            return arrayListOf(
                MainMenuModel(
                    id = ImportSource.FROM_CAMERA,
                    itemType = ListItemType.CONTENT,
                    icon = R.drawable.ic_cam,
                    title = R.string.menu_item_new_photo,
                    description = R.string.menu_item_new_photo_desc
                ),
                MainMenuModel(
                    id = ImportSource.FROM_GALLERY,
                    itemType = ListItemType.CONTENT,
                    icon = R.drawable.ic_gallery,
                    title = R.string.menu_item_from_gallery,
                    description = R.string.menu_item_from_gallery_desc
                ),
                MainMenuModel(
                    id = ImportSource.MY_FILES,
                    itemType = ListItemType.CONTENT,
                    icon = R.drawable.ic_myfiles,
                    title = R.string.menu_item_myfiles,
                    description = R.string.menu_item_myfiles_desc
                ),
                MainMenuModel(
                    id = ImportSource.ON_DEVICE,
                    itemType = ListItemType.CONTENT,
                    icon = R.drawable.ic_myfiles,
                    title = R.string.menu_item_image_to_text,
                    description = R.string.menu_item_image_to_text_desc
                ),
                MainMenuModel(
                    id = ImportSource.OCR,
                    itemType = ListItemType.CONTENT,
                    icon = R.drawable.ic_ocr,
                    title = R.string.menu_item_ocr,
                    description = R.string.menu_item_ocr_desc
                ),
                MainMenuModel(
                    id = ImportSource.QR_AND_BARCODE,
                    itemType = ListItemType.CONTENT,
                    icon = R.drawable.ic_qr,
                    title = R.string.menu_item_qr_bcode_title,
                    description = R.string.menu_item_qr_bcode_desc
                )
            )
        }

        private fun createEmptyItem(): MainMenuModel {
            return MainMenuModel()
        }

        /**
         * Matches are checked against source indexes, not result positions, so the item goes in
         * front of the element at index startAfter and in front of every element a multiple of
         * interval after it; a list with startAfter or fewer elements gets no insert. runBlocking
         * blocks the calling thread until the block returns.
         */
        private fun <T> insertAtIntervals(
            list: List<T>,
            startAfter: Int,
            interval: Int,
            item: T
        ): List<T> = runBlocking {
            if (App.isEnabledGlobally()) return@runBlocking list

            val result = mutableListOf<T>()

            list.forEachIndexed { index, element ->
                if (index == startAfter) {
                    result.add(item)
                } else if (index > startAfter && (index - startAfter) % interval == 0) {
                    result.add(item)
                }
                result.add(element)
            }

            result
        }
    }
}
