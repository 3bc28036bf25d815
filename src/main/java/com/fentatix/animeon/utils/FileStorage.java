/*
 * Reads and writes whole text files in an AnimeON folder at the root of external storage, creating
 * the folder when it is missing, and converts strings to and from Base64 over UTF-8 bytes. Each
 * encoded string ends with a newline, so several can be written as lines and read back line by
 * line. Every method catches its own errors and returns a fallback value instead of throwing.
 */
package com.fentatix.animeon.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class FileStorage {


    /**
     * Returns every line followed by '\n', so the result ends with a newline even when the file
     * does not; a missing or unreadable file returns "0" instead.
     */
    public static String readStorageFile(Context context, String fileName) {
        try {
            File sdcard = Environment.getExternalStorageDirectory();

            //Get the app folder on external storage
            File dir = new File(sdcard, "AnimeON");
            if (!dir.exists())
                dir.mkdirs();

            File file = new File(dir, fileName);

            //Read text from file
            StringBuilder text = new StringBuilder();

            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }

            br.close();
            return text.toString();
        } catch (IOException e) {

        }
        return "0";
    }


    /**
     * Malformed input makes Base64.decode throw, and the catch turns that into an empty string
     * rather than an exception for the caller.
     */
    public static String base64Decode(String code) {
        try {
            byte[] data = Base64.decode(code, Base64.DEFAULT);
            String text = new String(data, StandardCharsets.UTF_8);
            return text;
        } catch (Exception e) {

        }
        return "";
    }

    public static void writeStorageFile(Context context, String fileName, String content) {
        try {
            File sdcard = Environment.getExternalStorageDirectory();

            //Get the app folder on external storage
            File dir = new File(sdcard, "AnimeON");
            if (!dir.exists())
                dir.mkdirs();

            File file = new File(dir, fileName);
            // FileWriter is not opened in append mode, so any existing content in the file is
            // replaced, not extended.
            FileWriter writer = new FileWriter(file);
            writer.append(content);
            writer.flush();
            writer.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String base64Encode(String string) {
        try {
            byte[] data = null;
            data = string.getBytes("UTF-8");
            // one line each: the reader splits the file on "\n"
            String encoded = Base64.encodeToString(data, Base64.NO_WRAP) + "\n";
            return encoded;
        } catch (Exception e) {
            return "";
        }
    }
}
