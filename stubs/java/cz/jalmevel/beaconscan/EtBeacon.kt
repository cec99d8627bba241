// Stand-in for the beacon scanner library's beacon (cz.jalmevel.beaconscan, the maker's own library,
// not in the tree): the identity of an iBeacon-style Bluetooth beacon.
package cz.jalmevel.beaconscan

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class EtBeacon(val uuid: String, val major: Int, val minor: Int) : Parcelable
