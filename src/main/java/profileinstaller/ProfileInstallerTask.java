/*
 * Kind 0 passes a kind 1 task to a new single-thread executor, and kind 1 calls
 * ProfileInstaller.writeProfile with the stored context on that worker.
 */
package profileinstaller;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ProfileInstallerTask implements Runnable {

    public final Context context;
    public final int type;

    public ProfileInstallerTask(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public void run() {
         switch (type) {
            case 0:
                // With core size 0 the executor still starts one worker for the task, keeping the
                // write off the posting thread.
                new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new ProfileInstallerTask(context, 1));
                break;
            default:
                ProfileInstaller.writeProfile(context);
                break;
        }


    }
}
