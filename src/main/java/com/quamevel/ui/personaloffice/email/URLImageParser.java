/*
 * Loads the images referenced in HTML mail text into an EditText. Html calls getDrawable for each
 * image source. That call returns a URLDrawable placeholder at once and starts an
 * ImageGetterAsyncTask, which downloads and decodes the image off the main thread. When the task
 * finishes, onPostExecute gives the placeholder the decoded drawable and its bounds, then sets the
 * EditText's own text again so the layout measures the image. A failed load leaves the placeholder
 * unchanged.
 */
package com.quamevel.ui.personaloffice.email;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.EditText;

import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.utils.Utility;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 解析邮件文字内容图片
 */
public class URLImageParser implements Html.ImageGetter {
 Context c;
 /**
  * Held so the view can be redrawn and re-laid out once a download finishes.
  */
 EditText container;
 
 public URLImageParser(EditText t, Context c) {
     this.c = c;
     this.container = t;
 }
 
 @Override
 public Drawable getDrawable(String source) {
     URLDrawable urlDrawable = new URLDrawable();
 
     // get the actual source
     ImageGetterAsyncTask asyncTask = 
         new ImageGetterAsyncTask(urlDrawable);
 
     // One task per image source, so each image in the text loads on its own.
     asyncTask.execute(source);
 
     // return reference to URLDrawable which will asynchronously load the image specified in the src tag
     return urlDrawable;
 }
 
 public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {
     URLDrawable urlDrawable;
 
     public ImageGetterAsyncTask(URLDrawable d) {
         this.urlDrawable = d;
     }
 
     @Override
     protected Drawable doInBackground(String... params) {
         // Only the first parameter is used; getDrawable always passes exactly one source.
         String source = params[0];
         AppLogger.e("url-string"+source);
         return fetchDrawable(source);
     }
     
     @Override
     protected void onPostExecute(Drawable result) {
         // set the correct bound according to the result from HTTP call
        if(result == null){
        	// A null result means fetching or decoding failed, so the placeholder is kept as it
        	// is.
        	return;
        }else{
        	// The placeholder gets the image's intrinsic size passed through Utility.dip2px, the
        	// same sizing fetchDrawable applies to the image itself.
        	urlDrawable.setBounds(0, 0, Utility.dip2px(result.getIntrinsicWidth()), Utility.dip2px(result.getIntrinsicHeight())); 
 
            // change the reference of the current drawable to the result from the HTTP call
            urlDrawable.drawable = result;
    
            // redraw the image by invalidating the container
            URLImageParser.this.container.invalidate();
            
            // 重新设置文本以刷新显示
            URLImageParser.this.container.setText(URLImageParser.this.container.getText());
            // Turns off ellipsizing so the re-set text, now holding the image, is not cut short.
            URLImageParser.this.container.setEllipsize(null);
        }
     }
     
     /***
      * Get the Drawable from URL
      */
     public Drawable fetchDrawable(String urlString) {
         InputStream is = null;
         try {
             is = fetch(urlString);
             // If fetch returned null or the stream cannot be decoded, the setBounds call below
             // throws and the catch returns null, so every failure reaches onPostExecute as null.
             Drawable drawable = Drawable.createFromStream(is, "src");
             drawable.setBounds(0, 0, Utility.dip2px(drawable.getIntrinsicWidth()), Utility.dip2px(drawable.getIntrinsicHeight()));
             return drawable;
         } catch (Exception e) {
             return null;
         } finally {
             if (is != null) {
                 try {
                     is.close();
                 } catch (IOException ignored) {
                 }
             }
         }
     }
     
     /**
      * Every exception is caught and turned into null, so callers see failure only as a null
      * stream, never as a thrown exception.
      */
     private InputStream fetch(String urlString) throws MalformedURLException, IOException {
    	 try {
         URL url = new URL(urlString);
         // The caller owns this stream; fetchDrawable closes it in its finally block.
         InputStream inputStream = url.openStream();
         return inputStream;
     	 }catch (Exception e) {
             return null;
         }
     }
 }
}
