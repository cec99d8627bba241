/*
 * Background job that runs the silent content import only when more than 24 hours have passed
 * since the stored last planned update. It returns success whether the import ran or was skipped.
 */
package cz.jalmevel.cityguide.utils

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import cz.jalmevel.cityguide.preparator.CityguidePreparatorRepository

import java.util.Date
import java.util.concurrent.TimeUnit

import timber.log.Timber

class MessagesWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        val sinceLastPlannedUpdate = Date().time - CityguidePrefs.getLastPlannedUpdate()
        if (sinceLastPlannedUpdate > TimeUnit.HOURS.toMillis(24L)) {
            Timber.i("Silent update started")
            CityguidePreparatorRepository().importSilently()
        } else {
            Timber.i("Silent update skiped")
        }

        return Result.success()
    }
}
