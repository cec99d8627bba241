/*
 * Per-key callbacks: changed must be implemented; clickedPicker does nothing by default.
 */
package cz.jalmevel.cityguide.widget

interface ITextPickerWidgetDelegate {
    fun changed(key: String)
    fun clickedPicker(key: String) {}
}
