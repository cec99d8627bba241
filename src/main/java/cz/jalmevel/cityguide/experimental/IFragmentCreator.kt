/*
 * Abstract contract for objects that build a fragment's argument Bundle.
 */
package cz.jalmevel.cityguide.experimental

import android.os.Bundle

abstract class IFragmentCreator {
    abstract fun createArgs(): Bundle
}
