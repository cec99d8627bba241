/*
 * Callback that receives a newly picked photo's path and thumbnail path.
 */
package cz.jalmevel.cityguide.widget

interface IImagePickerDelegate {
    fun photoChanged(path: String?, thumbnailPath: String?)
}
