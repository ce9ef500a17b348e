/*
 * Sends one file to an HTTPS URL as a multipart/form-data POST and returns the reply body as a
 * string. uploadFile writes a single part named amr that holds the file bytes between boundary
 * lines, then reads the whole response. It returns null when file is null, or when a
 * MalformedURLException or IOException is caught.
 */
package com.caldanor.wxgs.activity.event;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

public class FileUploader {
    public static String uploadFile(File file, String urlStr) {

        HttpsURLConnection conn;
        DataOutputStream outputSteam = null;
        String response = null;
        String lineEnd = "\r\n";
        String twoHyphens = "--";
        // A random UUID is the multipart boundary. The same value must appear in the Content-Type
        // header and in every delimiter line of the body.
        String boundary = UUID.randomUUID().toString();
        String charset = "utf-8"; // 设置编码

        try {
            URL url = new URL(urlStr);
            conn = (HttpsURLConnection) url.openConnection();
            conn.setReadTimeout(30000);
            conn.setConnectTimeout(30000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "utf-8");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data"
                    + ";boundary=" + boundary);
            // With a null file the body is never written and null is returned.
            if (file != null) {
                outputSteam = new DataOutputStream(conn.getOutputStream());
                StringBuffer sb = new StringBuffer();
                // For a file a.amr the part opens with --<boundary>, then Content-Disposition:
                // form-data; name="amr"; filename="a.amr", then the Content-Type line, then an
                // empty line that ends the headers.
                sb.append(twoHyphens + boundary + lineEnd);
                sb.append("Content-Disposition: form-data; "
                        + "name=\"amr\"" + "; filename=\"" + file.getName() + "\"" + lineEnd);

                sb.append("Content-Type: application/octet-stream; charset="
                        + charset + lineEnd);
                sb.append(lineEnd);
                outputSteam.write(sb.toString().getBytes());
                InputStream is = new FileInputStream(file);
                byte[] bytes = new byte[1024];
                int len = 0;
                while ((len = is.read(bytes)) != -1) {
                    outputSteam.write(bytes, 0, len);
                }
                is.close();
                // The CRLF after the data, then --<boundary>-- with its two trailing hyphens,
                // closes the last part.
                outputSteam.write(lineEnd.getBytes());
                byte[] end_data = (twoHyphens + boundary + twoHyphens
                        + lineEnd).getBytes();
                outputSteam.write(end_data);
                outputSteam.flush();
                outputSteam.close();
                // Reading the code completes the request. getInputStream throws an IOException for
                // an error status, which leaves response null.
                int res = conn.getResponseCode();
                Log.e("uploadFile", "response code:" + res);
                Log.e("uploadFile", "request success");
                InputStream input = conn.getInputStream();
                StringBuffer sb1 = new StringBuffer();
                int ss = 0;
                while ((ss = input.read()) != -1) {
                    sb1.append((char) ss);
                }
                response = sb1.toString();
                Log.e("uploadFile", "result : " + response);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }
}
