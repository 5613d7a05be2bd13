/*
 * Reads a text asset through the context's AssetManager and returns it as one string.
 */
package app.device;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetReader {

    public static String readAsset(String fileName, Context context){
        StringBuilder retStr = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
            String line="";
            // Lines are joined with no separator, so line breaks are lost; on IOException the text
            // read so far, possibly empty, is returned.
            while((line=bufferedReader.readLine()) != null){
                retStr.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return retStr.toString();
    }

}
