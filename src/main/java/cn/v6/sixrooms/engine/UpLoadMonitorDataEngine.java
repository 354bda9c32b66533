/*
 * Uploads usage monitoring data to the server. upLoadData gathers the device model and the system
 * and app versions, and serializes the supplied HomeAndScreenBean to JSON. It posts these as form
 * pairs to the padapi endpoint, together with the login credentials and the stm and etm values.
 * The reply goes to an UpLoadMonitorDataResultHandler that holds this engine, and CallBack defines
 * the success, server-error and integer-error outcomes.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.HomeAndScreenBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.AppInfoUtils;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UpLoadMonitorDataEngine {
    private String monitorDataPath = "coop-mobile-postOperationData.php";
    UpLoadMonitorDataEngine.CallBack callBack;

    public UpLoadMonitorDataEngine(UpLoadMonitorDataEngine.CallBack callBack){
        this.callBack = callBack;
    }


    public void upLoadData(String encPass,String logiuid,String stm,String etm,HomeAndScreenBean gv){
        String devicetype = AppInfoUtils.getDeviceModel();
        String sysversion = AppInfoUtils.getDeviceVersion();
        String appversion = AppInfoUtils.getAppVersFion();
        // Starts empty, so a failed serialization still sends the upload, just with an empty
        // operation field.
        String operation = "";
        try {
            operation = JsonParseUtils.obj2Json(gv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pairs are added in a fixed order, and the log line below shows them in that same order.
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        NameValuePair nvp_logiuid = new BasicNameValuePair("logiuid",logiuid);
        NameValuePair nvp_encpass = new BasicNameValuePair("encpass",encPass);
        NameValuePair nvp_devicetype = new BasicNameValuePair("devicetype",devicetype);
        NameValuePair nvp_sysversion = new BasicNameValuePair("sysversion",sysversion);
        NameValuePair nvp_appversion = new BasicNameValuePair("appversion",appversion);
        NameValuePair nvp_operation = new BasicNameValuePair("operation",operation);
        NameValuePair nvp_stm = new BasicNameValuePair("stm",stm);
        NameValuePair nvp_etm = new BasicNameValuePair("etm",etm);
        list.add(nvp_logiuid);
        list.add(nvp_encpass);
        list.add(nvp_devicetype);
        list.add(nvp_sysversion);
        list.add(nvp_appversion);
        list.add(nvp_operation);
        list.add(nvp_stm);
        list.add(nvp_etm);
        NetworkService ns = new NetworkService();
        UpLoadMonitorDataResultHandler uploadMonitorDataResultHandler = new UpLoadMonitorDataResultHandler(this);
        // The endpoint is chosen by the padapi query parameter on the shared index URL.
        String url = UrlStrs.URL_INDEX_INFO+"?padapi="+monitorDataPath;

        ns.sendAsyncRequest(uploadMonitorDataResultHandler, url,list);

        // the encrypted password is kept out of the log
        List<NameValuePair> loggedList = new ArrayList<NameValuePair>(list);
        // Working on a copy leaves the list already handed to the asynchronous request untouched;
        // remove drops the pair equal to nvp_encpass, matched by name and value.
        loggedList.remove(nvp_encpass);
        LogUtils.i("UpLoadMonitorDataEngine", "list="+loggedList.toString());
    }

	public interface CallBack {

	    /**
	     * 成功
	     */
	    public void succeed();

	    /**
	     * 错误信息
	     * @param rs 返回结果
	     * @param msg 错误信息
	     */
	    public void handleErrorInfo(String rs, String msg);


	    /**
	     * 错误信息
	     * @param msgId 错误id
	     */
	    public void error(int msgId);
	}
}
