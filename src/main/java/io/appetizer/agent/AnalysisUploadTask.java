/*
 * Uploads the recording off the UI thread, then clears the recorder on success, leaves recording
 * mode and toasts the outcome.
 */
package io.appetizer.agent;

import android.os.AsyncTask;

class AnalysisUploadTask extends AsyncTask<Void, Void, String> {
    @Override
    protected String doInBackground(Void... args) {
        return io.appetizer.upload.Uploader.upload(true);
    }

    @Override
    protected void onPostExecute(String error) {
        // A null result means the upload succeeded; any other string is shown as the error.
        if (error == null) {
            boolean isOK = io.appetizer.Appetizer.Recorder.clear();
            if (isOK) {
                MenuController.recording = false;
                MenuController.updateButtons();
                error =  "上传分析成功";
            } else  {
                error = "记录清空失败";
            }
        }

        MenuController.showToast(error);
        io.appetizer.Appetizer.Reporter.report();
    }
}
