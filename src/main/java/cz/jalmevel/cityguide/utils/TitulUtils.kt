/*
 * Strips title abbreviations and a numbered "ev č" marker out of free text. The category lists are
 * merged into one list sorted by length, and every entry is removed in turn. The String extensions
 * at the end only forward to the companion functions.
 */
package cz.jalmevel.cityguide.utils

class TitulUtils{
    companion object {
        private val akademicke = listOf(
                "Bc.",
                "BcA.",
                "Ing. arch.",
                "ing. arch.",
                "Ing.",
                "ing." ,
                "MUDr." ,
                "MDDr.",
                "MSDr.",
                "MVDr.",
                "MgA.",
                "Mgr." ,
                "JUDr." ,
                "RNDr." ,
                "PharmDr.",
                "ThDr." ,
                "ThLic." ,
                "PhDr." ,
                "PaedDr.",
                "RSDr." ,
                "RCDr." ,
                "RTDr." ,
                "Dr." ,
                "ak. arch.",
                "akad. arch.",
                "ak. mal.",
                "akad. mal.",
                "ak. soch.",
                "akad. soch."
        )

        private val akademicko_vedecke = listOf(
                "Ph.D.",
                "Th.D.",
                "CSc.",
                "DrSc.",
                "Dr." ,
                "DSc.")

        private val vedecko_pedagogicke = listOf(
                "doc.",
                "prof.")

        private val dis = listOf(
                "DiS.",
                "Dis.")

        private val zahranicni = listOf(
                "BBA",
                "MBA",
                "BPA",
                "MPA",
                "B.Th.",
                "M.Th.",
                "B.A.",
                "M.A.",
                "BSc.",
                "MSc.",
                "BLaw",
                "LL.B.",
                "MLaw",
                "LL.M.",
                "MMed.",
                "M.D.",
                "Dipl.-Ing.",
                "EngD.")


        /**
         * Many entries also appear in the next list, and "Dr." appears in two lists. A duplicate
         * only causes one more replace call, which finds nothing left to remove.
         */
        private val vojenske = listOf(
                "voj.",
                "sv.",
                "svob.",
                "des.",
                "čet.",
                "rtn.",
                "rtm.",
                "nrtm.",
                "prap.",
                "nprap.",
                "št. prap,",
                "šprap.",
                "por.",
                "npor.",
                "kpt.",
                "mjr.",
                "pplk.",
                "plk.",
                "brig. gen.",
                "genmjr.",
                "genpor.",
                "arm. gen.",
                "pprap.",
                "ppor.",
                "genplk.")

        /**
         * "genpor. " has a trailing space, so it is longer than "genpor." and is removed first
         * together with the space that follows it.
         */
        private val policejni = listOf(
                "rtn.",
                "nstrž.",
                "pprap.",
                "prap.",
                "nprap.",
                "ppor.",
                "por.",
                "npor.",
                "kpt.",
                "mjr.",
                "pplk.",
                "plk.",
                "brig. gen.",
                "genmjr.",
                "genpor. ")

        /**
         * Longest first, so titles go before the shorter ones inside them: "Ing. arch." before
         * "Ing.", "Dipl.-Ing." before "Ing.", "nprap." before "prap.".
         */
        val all = (akademicke +
                akademicko_vedecke +
                vedecko_pedagogicke +
                dis +
                zahranicni +
                vojenske +
                policejni).sortedByDescending { it.length }

        //remove tituls from String
        fun ignoreTituls(st: String): String {
            // Trimming happens only before the removals, so spacing around a title stays in the
            // result: "Ing. A B" becomes " A B".
            var result = st.trim()
            for (s in all) {
                // replace is literal and case-sensitive and matches anywhere in the text,
                // including inside a longer word, not only where a whole word matches.
                result = result.replace(s, "")
            }
            return result
        }

        fun ignoreEvidencniCislo(st: String): String {
            // The dots are optional, but the single spaces are required, and zero digits also
            // match, so "ev č " alone is removed too.
            return Regex("ev\\.? č\\.? [0-9]*").replace(st, "")
        }
    }
}

/**
 * These extensions let callers chain the calls, for example
 * text.ignoreTituls().ignoreEvidencniCislo().
 */
fun String.ignoreTituls(): String = TitulUtils.ignoreTituls(this)
fun String.ignoreEvidencniCislo(): String = TitulUtils.ignoreEvidencniCislo(this)
