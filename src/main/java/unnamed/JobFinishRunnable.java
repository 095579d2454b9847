/*
 * Captures a scheduler service and job parameters so that JobInfoSchedulerService.a can run later
 * with them. create returns the instance typed only as Runnable.
 */
package unnamed;

import android.app.job.JobParameters;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

/** {@link Runnable} that passes the given job parameters to {@link JobInfoSchedulerService}. */
public final class JobFinishRunnable implements Runnable {
  public final JobInfoSchedulerService service;
  public final JobParameters parameters;

  public JobFinishRunnable(JobInfoSchedulerService service, JobParameters parameters) {
    this.service = service;
    this.parameters = parameters;
  }

  @Override
  public void run() {
    execute(service, parameters);
  }

  public static void execute(JobInfoSchedulerService service, JobParameters parameters) {
    // Every run passes the same captured pair, so running one instance twice calls a twice with
    // identical arguments.
    JobInfoSchedulerService.a(service, parameters);
  }

  public static Runnable create(JobInfoSchedulerService schedulerService, JobParameters params) {
    return new JobFinishRunnable(schedulerService, params);
  }
}
