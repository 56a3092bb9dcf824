/* Stand-in for the maker's keep-alive job service, which its build put into Volley's package (real Volley has no such class). */
package com.android.volley;

import android.app.job.JobParameters;
import android.app.job.JobService;

/** The job the keep-alive schedule names; it has no work to do and finishes at once. */
public class LoaderJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
