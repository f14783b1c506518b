/*
 * Reads a text file from the app's assets into one string.
 */
package cn.melreza.app.xinjiang.util;

import android.content.res.AssetManager;

import cn.melreza.app.xinjiang.MyAppliciation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonStringUtil {

    public static String getJsonString(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = MyAppliciation.getAppliciationContext().getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                // Line breaks are dropped, so a file holding "a" and "b" on two lines yields "ab".
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            // On IOException the text read so far is returned, which may be an empty string.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
