/*
 * Sets up and runs an Android activity that loads the native "game" library and hosts a cocos2dx
 * GL view. onCreate first checks for OpenGL ES 2.0. If it is present, it copies a bundled SQLite
 * asset into the app's data directory and stacks an edit text and a GL surface view in a
 * FrameLayout. It then adds a launcher shortcut once, guarded by a flag in SharedPreferences. Each
 * lifecycle callback is forwarded to Base.iap, and some also to Base.ad. A preferences file named
 * after the package holds the "quicklunch" and "channel" flags. Two static helpers fetch text over
 * HTTP and block until the response arrives.
 */
package cn.fentavik.Girls;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fentavik.Base;
import com.fentavik.Layer;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;

/**
 * The mGLView used below is not declared here, so it comes from the superclass chain through
 * Layer.
 */
public class Girls extends Layer {

    public String author_code_s;

    static{
        System.out.println("-=-=-=-=-=");
        // Runs once when the class is initialised, before any instance exists, so native methods
        // are bound before onCreate. A missing library makes class loading fail with
        // UnsatisfiedLinkError.
        System.loadLibrary("game");
    }

    /**
     * Its method names match the calls made on Base.iap and Base.ad in the lifecycle overrides
     * below; Destory is spelled as those calls use it.
     */
    public interface LifeCycle {
        void Create();
        void Restart();
        void Resume();
        void Pause();
        void Start();
        void Stop();
        void Destory();

        void ActivityResult(int requestCode, int resultCode, Intent data);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before constructing Base, so anything Base reads from currActivity during
        // construction sees this activity.
        Base.currActivity = this;

        new Base();
        if (detectOpenGLES20()) {

            try {
                copyDataBase();
            } catch (IOException e) {
                // Turns the checked IOException into an Error, which stops startup instead of
                // running without the database file.
                throw new Error("Error copying database");
            }

            String packageName = getApplication().getPackageName();
            super.setPackageName(packageName);


            // FrameLayout
            ViewGroup.LayoutParams framelayout_params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            // FrameLayout stacks children in the order they are added, so the edit text added
            // first lies underneath the GL view added after it.
            FrameLayout framelayout = new FrameLayout(this);
            framelayout.setLayoutParams(framelayout_params);
    
            // Cocos2dxEditText layout
            ViewGroup.LayoutParams edittext_layout_params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            Cocos2dxEditText edittext = new Cocos2dxEditText(this);
            edittext.setLayoutParams(edittext_layout_params);

            // ...add to FrameLayout
            framelayout.addView(edittext);

            // Cocos2dxGLSurfaceView
            mGLView = new Cocos2dxGLSurfaceView(this);
            

            // ...add to FrameLayout
            framelayout.addView(mGLView);

            // GLSurfaceView only accepts the client version before a renderer is set, so this line
            // must stay above the renderer line.
            mGLView.setEGLContextClientVersion(2);
            mGLView.setCocos2dxRenderer(new Cocos2dxRenderer());
            // Gives the GL view the edit text as its input field for keyboard entry.
            mGLView.setTextField(edittext);
    
            // Set framelayout as the content view

            setContentView(framelayout);
    
        } else {
            Log.d("activity", "don't support gles2.0");
            // finish() does not return, so on this path the shortcut check and the Create calls
            // below still run.
            finish();
        } 


        // The read returns "none" on first run and "" if the lookup throws, so anything but "true"
        // adds the shortcut. Writing "true" afterwards makes later launches skip it.
        if(!android_read_preferences().equals("true")){
            creatShortCut(this, getResources().getString(R.string.app_name), R.drawable.ic_launcher);
            android_write_preferences("true");
        }


        Base.iap.Create();
        Base.ad.Create();
    }


    private void configManager(){
        System.out.println(author_code_s);
        int authod_code_int = Integer.parseInt(author_code_s);
        System.out.println(authod_code_int);
        if(authod_code_int == 1){
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("此游戏未经过授权！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }).create();
            alertDialog.show();
        }
    }

    public static String getConfig(){ 
        
        HttpURLConnection conn = null;
        try { 
            URL url = new URL("http://config.example/aycaac.php"); 

            ByteArrayOutputStream outstream = new ByteArrayOutputStream(); 
            byte[] data = new byte[10*1024]; 

            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setRequestMethod("GET"); 

            InputStream is = conn.getInputStream();
             

            if(conn.getConnectTimeout() <= 10 * 1000) { 
                int len = 0; 

                while ((len = is.read(data)) != -1) { 
                    outstream.write(data, 0, len); 
                } 
                is.close(); 

                // Decodes the collected bytes with the platform default charset.
                return new String(outstream.toByteArray());
            } 
        } catch (Exception e) { 
            // Any failure, including a timeout or a non-2xx response that makes getInputStream
            // throw, falls through to the "0" result.
            e.printStackTrace(); 
        } finally {
            // Releases the socket whether the read finished or failed.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return "0";
    }
    
    /**
     * Reads the "quicklunch" key from the preferences file named after the package. Returns "none"
     * when the key is absent, "" when the lookup throws, and never null.
     */
    public String android_read_preferences() {
        String data = "";
        try {
            String pkgName = getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
            SharedPreferences sharedata = getSharedPreferences(pkgName, MODE_PRIVATE);
            data = sharedata.getString("quicklunch", "none");
        } catch (Exception e) {
        }
        if (data == null) {
            data = "";
        } else if (data.equals("")) {
            data = "";
        }
        return data;
    }

    /**
     * commit() writes synchronously. Exceptions are swallowed, so a failed write only means the
     * shortcut is offered again on the next launch.
     */
    public void android_write_preferences(String values) {
        try {
            String pkgName = getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
            SharedPreferences sharedata = getSharedPreferences(pkgName, MODE_PRIVATE);
            SharedPreferences.Editor localEditor = sharedata.edit();
            localEditor.putString("quicklunch", values);
            localEditor.commit();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        Base.iap.Start();
        Base.ad.Start();

        // Record the channel id only once per install
        String flag = "";
        try {
            String pkgName = getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
            SharedPreferences sharedata = getSharedPreferences(pkgName, MODE_PRIVATE);
            // "no" is the default when the key has never been written, which marks a first start.
            flag = sharedata.getString("channel", "no");
        } catch (Exception e) {
        }
        
        if(flag == null || flag.equals("no")){

            String channelId = "";
            try {    
                ApplicationInfo appInfo = getPackageManager()   
                        .getApplicationInfo(getPackageName(),     
                                PackageManager.GET_META_DATA);    
                
                // metaData is null when the manifest declares no meta-data. getString also returns
                // null when "CHANNEL" is missing or is not a string, which the fallback below
                // covers.
                if(appInfo.metaData != null){
                    channelId = appInfo.metaData.getString("CHANNEL"); 
                } 
            } catch (Exception e) {
            }

            if(channelId == null){
                channelId = "StudioChannel";
            }

            HashMap <String, String> kv = new HashMap <String, String>();

            kv.put("Game Channel ID",channelId);

            try {
                String pkgNameChannel = getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
                SharedPreferences sharedataChannel = getSharedPreferences(pkgNameChannel, MODE_PRIVATE);
                SharedPreferences.Editor localEditorChannel = sharedataChannel.edit();
                // Storing "yes" makes the check above skip this whole block on every later start.
                localEditorChannel.putString("channel", "yes");
                localEditorChannel.commit();
            } catch (Exception e) {
            }


        } 
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the GL view's render thread together with the activity.
        mGLView.onPause();
        Base.iap.Pause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        mGLView.onResume();
        Base.iap.Resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Base.iap.Stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Base.iap.Destory();
        Base.ad.Destory();
        
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Base.iap.Restart();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every activity result to Base.iap unfiltered, so it must check requestCode itself.
        Base.iap.ActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a MAIN/LAUNCHER intent for the activity's own class and wraps it in the launcher's
     * INSTALL_SHORTCUT broadcast. Setting "duplicate" to false asks the launcher not to add a
     * second icon with the same name. Launchers that do not handle this broadcast ignore it.
     */
    public void creatShortCut(Activity activity, String name, int icon){

		Intent intent = new Intent();
		intent.setClass(activity, activity.getClass());
		intent.setAction("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.LAUNCHER");

		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		Parcelable iconRes = Intent.ShortcutIconResource.fromContext(
				activity.getApplicationContext(), icon);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

		activity.sendBroadcast(shortcut);

    }
    
    private boolean detectOpenGLES20() {
        ActivityManager am =
            (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits and the minor in the lower
        // 16. So 0x20000 is 2.0: 0x30000 (3.0) passes and 0x10001 (1.1) fails.
        return (info.reqGlEsVersion >= 0x20000);
    }

    /**
     * Runs on every launch that passes the GL check and overwrites any existing copy at the fixed
     * path built from the package name.
     */
    private void copyDataBase() throws IOException{
 
        //Open your local db as the input stream
        InputStream myInput = getAssets().open("database.sqlite");
 
        // Path to the just created empty db
        String outFileName = "/data/data/" + getApplication().getPackageName() + "/database.sqlite";
 
        //Open the empty db as the output stream
        try {
            OutputStream myOutput = new FileOutputStream(outFileName);
            try {
                //transfer bytes from the inputfile to the outputfile
                byte[] buffer = new byte[1024];
                int length;
                // read() returns -1 at end of stream, which ends the loop. Each pass copies up to
                // 1024 bytes.
                while ((length = myInput.read(buffer))>0){
                    myOutput.write(buffer, 0, length);
                }

                myOutput.flush();
            } finally {
                //Close the streams, also when the copy fails
                myOutput.close();
            }
        } finally {
            // The outer finally closes the asset stream even when opening the output file throws.
            myInput.close();
        }
 
    }

	/**
	 * Sends a GET with a new client on each call and returns the body only for status 200. It
	 * returns "" for other statuses or on an exception. Shutting down the connection manager in
	 * finally frees that client's connections.
	 */
	public static String getDate(){
		String url = "http://studio.example/tmp/time.php";  
        String result = "" ;  
        HttpGet get = new HttpGet(url);  
        HttpClient httpClient = new DefaultHttpClient();  

        try {  
			HttpResponse httpResponse = httpClient.execute(get);  
           	if (httpResponse.getStatusLine().getStatusCode() == 200){  
				result = EntityUtils.toString(httpResponse.getEntity());    
           	}  
		} catch (ClientProtocolException e) {  
			e.printStackTrace();  
        } catch (IOException e) {  
            e.printStackTrace();  
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
		return result;
	}
}
