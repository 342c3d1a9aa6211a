package profileinstaller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;

/**
 * A FrameCallback that schedules the profile install task on the main looper after a delay of
 * 5 seconds plus a random time of up to 1 second.
 */
public final class ProfileInstallerFrameCallback implements android.view.Choreographer.FrameCallback {
    public final ProfileInstallerInitializer initializer;
    public final Context context;

    public ProfileInstallerFrameCallback(ProfileInstallerInitializer initializer, Context context) {
        this.initializer = initializer;
        this.context = context;

    }

    @Override
    public void doFrame(long frameTimeNanos) {

        // Throws NullPointerException here if initializer is null, before anything is scheduled.
        initializer.getClass();

        //-- after 5 seconds initialize the profileinstaller after a random time up
        //  to 1 second

        Looper mainLooper = Looper.getMainLooper();
        // Messages on an async handler are not held back by sync barriers on the main looper.
        final Handler handler = Handler.createAsync(mainLooper);
        // Math.max(1000, 1) is 1000, so nextInt returns 0 to 999 and the delay is 5000 to 5999 ms.
        int delayMillis = 5000 + ((new Random()).nextInt(Math.max(1000, 1)));
        handler.postDelayed(new ProfileInstallerTask(context, 0), (long) delayMillis);
    }

}
