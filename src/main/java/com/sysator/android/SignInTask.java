package com.sysator.android;

import android.os.AsyncTask;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// posts the sign in request to the server, then shows the server's answer
public class SignInTask extends AsyncTask<String, Void, String> {
	private SignInWebViewActivity activity = null;
	private String url = null;

	SignInTask(SignInWebViewActivity activity, byte unused) {
		this.activity = activity;
	}

	// post the request data (JSON) to the url, return the answer, null on any failure
	@Override
	protected String doInBackground(String... params) {
		url = params[0];
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			out.write(params[1].getBytes("UTF-8"));
			out.close();

			InputStream in = connection.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) answer.write(buffer, 0, n);
			in.close();
			return answer.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	// show the answer; when there is none, ask whether the sign in should be skipped
	@Override
	protected void onPostExecute(String answer) {
		activity.progressBar.setVisibility(View.INVISIBLE);
		if (answer != null) {
			activity.webView.loadDataWithBaseURL(url, answer, "text/html", "utf-8", null);
		} else {
			activity.showSkipDialog();
		}
	}
}
