package cz.jalmevel.cityguide.widget

/**
 * Zvolena klasa muze poskytnout delegata, ktery je zavolan
 * jeste pred uzavrenim chipu (tj. zatim chip muze zustat aktivni)
 */
interface IChipsDelegate {
    /**
     * w is the widget whose chips are about to close.
     */
    fun beforeChipsClosed(text: String, w: ChipsWidget)
}
