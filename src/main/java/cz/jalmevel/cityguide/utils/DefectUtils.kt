/*
 * Loading returns a new, empty Entities on every call, and saving ignores its argument.
 */
package cz.jalmevel.cityguide.utils

import cz.jalmevel.cityguide.preparator.Entities

class DefectUtils {

    companion object {

        fun loadDefects(): Entities {
            return Entities()
        }

        fun saveDefects(e: Entities) {
        }

    }


}
