/*
 * Timer task that passes its UploadJob to Uploader.upload each time the timer runs it, on the
 * timer's own thread.
 */
package com.lanviza.engine;

import com.lanviza.core.SessionContext;
import com.lanviza.reporting.upload.UploadJob;
import com.lanviza.reporting.upload.Uploader;

import java.util.TimerTask;

@SuppressWarnings("FieldCanBeLocal")
class UploadTask extends TimerTask {

    private final UploadJob job;
    private final SessionContext context;

    public UploadTask(UploadJob job, SessionContext context) {
        this.job = job;
        this.context = context;
    }

    @Override
    public void run() {
        Uploader.upload(job);
    }
}
