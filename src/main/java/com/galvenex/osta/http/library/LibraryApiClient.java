/*
 * Sends the question-library HTTP requests and reports each outcome to a UIListener. Every public
 * method follows one pattern: read the current version from HttpConfig, fill RequestParameters,
 * build the matching command through its create factory, wrap two AbsBaseRefreshUiRunnable
 * callbacks in a completion listener, attach the listener and call execute(). The success runnable
 * calls uiListener.callBack with true and the failure runnable calls it with false, each passing
 * the binding from getBinding(). One shared instance is handed out by getInstance().
 */
package com.galvenex.osta.http.library;

import android.content.Context;
import android.os.Handler;

import com.garvolix.get.model.AbsBaseRefreshUiRunnable;
import com.garvolix.lib.http.HttpCommand;
import com.garvolix.lib.http.ICompleteListener;
import com.garvolix.lib.http.RequestParameters;
import com.galvenex.osta.http.base.HttpConfig;
import com.galvenex.osta.http.base.UIListener;
import com.galvenex.osta.http.library.getAll.GetAllLibraryCmd;
import com.galvenex.osta.http.library.getAll.GetAllLibraryComplete;
import com.galvenex.osta.http.library.getLibrary.GetLibraryCmd;
import com.galvenex.osta.http.library.getLibrary.GetLibraryComplete;
import com.galvenex.osta.http.library.libraryComplete.LibraryCompleteCmd;
import com.galvenex.osta.http.library.libraryComplete.LibraryCompleteComplete;
import com.galvenex.osta.http.library.libraryList.LibraryListCmd;
import com.galvenex.osta.http.library.libraryList.LibraryListComplete;
import com.galvenex.osta.http.library.libraryStatus.LibraryStatusCmd;
import com.galvenex.osta.http.library.libraryStatus.LibraryStatusComplete;
import com.galvenex.osta.http.library.queryList.QueryListLibraryCmd;
import com.galvenex.osta.util.StringUtil;

public class LibraryApiClient {

    /**
     * Shared instance, created on the first getInstance() call and returned by every later one.
     */
    private static LibraryApiClient libraryApiClient;

    /**
     * Private, so instances come only from getInstance().
     */
    private LibraryApiClient() {
        super();
    }

    public static LibraryApiClient getInstance() {
        // Lazy creation: no instance exists until the first caller asks, and after that the same
        // object is returned.
        if (libraryApiClient == null) {
            libraryApiClient = new LibraryApiClient();
        }
        return libraryApiClient;
    }

    /**
     * 题库管理列表
     * @param context
     * @param pageNum
     * @param pageSiz
     * @param uiListener
     */
    public void LibraryList(Context context, String pageNum, String pageSiz, final UIListener uiListener) {
        // The version is read on every call, so each request carries whatever HttpConfig reports
        // at that moment.
        String currentVersion = HttpConfig.newInstance().getCurrentVersion();
        RequestParameters parameters = new RequestParameters();
        parameters.add("pageNum", pageNum);
        // The argument pageSiz is sent under the key pageSize. Both values are passed on as
        // strings with no parsing or range check.
        parameters.add("pageSize", pageSiz);
        HttpCommand libraryListCmd = LibraryListCmd.create(
                context, currentVersion, parameters);
        // new Handler() binds to the Looper of the calling thread. This method must therefore run
        // on a thread that has a Looper, or Android throws. The callbacks are posted back to that
        // thread.
        ICompleteListener completeListener = new LibraryListComplete(
                context,
                new Handler(),
                new AbsBaseRefreshUiRunnable() {
                    @Override
                    public void run() {
                        // Success path: forwards the binding with true. Going by the handler's
                        // constructor types, this binding holds the parsed model.
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new AbsBaseRefreshUiRunnable() {
                    @Override
                    public void run() {
                        // Failure path: same listener, flag false. Here the binding is typed to
                        // hold a String.
                        uiListener.callBack(getBinding(), false);
                    }
                });
        // The listener is attached before execute() so the command has it when the response
        // arrives.
        libraryListCmd.setCompleteListener(completeListener);
        libraryListCmd.execute();
    }

    /**
     * 获取所有题库
     * @param context
     * @param pageNum
     * @param pageSiz
     * @param uiListener
     */
    public void GetAllLibrary(Context context, String pageNum, String pageSiz, final UIListener uiListener) {
        String currentVersion = HttpConfig.newInstance().getCurrentVersion();
        RequestParameters parameters = new RequestParameters();
        // These keys come from GetAllLibraryCmd constants. They hold the same pageNum and pageSize
        // strings that LibraryList writes out literally.
        parameters.add(GetAllLibraryCmd.K_PAGE_NUM, pageNum);
        parameters.add(GetAllLibraryCmd.K_PAGE_SIZE, pageSiz);
        HttpCommand getAllLibraryCmd = GetAllLibraryCmd.create(
                context, currentVersion, parameters);
        ICompleteListener completeListener = new GetAllLibraryComplete(
                context,
                new Handler(),
                new AbsBaseRefreshUiRunnable() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new AbsBaseRefreshUiRunnable() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                });
        getAllLibraryCmd.setCompleteListener(completeListener);
        getAllLibraryCmd.execute();
    }

   public void queryListLibrary(Context context, String profession,final UIListener uiListener){
        String currentVersion = HttpConfig.newInstance().getCurrentVersion();
       RequestParameters parameters = new RequestParameters();
       // Only the profession value is sent. No paging keys are added, unlike LibraryList and
       // GetAllLibrary.
       parameters.add("profession",profession);
       HttpCommand queryListLibraryCmd = QueryListLibraryCmd.create(context,currentVersion,parameters);
       // Reuses GetAllLibraryComplete. The result is therefore cast to GetAllLibraryResult and, on
       // success, bound as the same list of BankLibrarieModel that GetAllLibrary yields.
       ICompleteListener completeListener = new GetAllLibraryComplete(context,new Handler(), new AbsBaseRefreshUiRunnable() {
           @Override
           public void run() {
               uiListener.callBack(getBinding(), true);
           }
       }, new AbsBaseRefreshUiRunnable() {
           @Override
           public void run() {
               uiListener.callBack(getBinding(), false);
           }
       });
       queryListLibraryCmd.setCompleteListener(completeListener);
       queryListLibraryCmd.execute();
    }

    /**
     * 获取题库
     * @param context
     * @param libraryId
     * @param uiListener
     */
    public void getLibrary(Context context, String libraryId, final UIListener uiListener) {
        String currentVersion = HttpConfig.newInstance().getCurrentVersion();
        RequestParameters parameters = new RequestParameters();
        // The id goes under GetLibraryCmd.KEY_LIBRARYID and is passed on unchanged, even when it
        // is null or empty.
        parameters.add(GetLibraryCmd.KEY_LIBRARYID, libraryId);
        HttpCommand getLibraryCmd = GetLibraryCmd.create(
                context, currentVersion, parameters);
        ICompleteListener completeListener = new GetLibraryComplete(
                context,
                new Handler(),
                new AbsBaseRefreshUiRunnable() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new AbsBaseRefreshUiRunnable() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                });
        getLibraryCmd.setCompleteListener(completeListener);
        getLibraryCmd.execute();
    }

    /**
     * 题库标识完成
     * @param context
     * @param libraryId
     * @param uiListener
     */
    public void libraryComplete(Context context, String libraryId, final UIListener uiListener) {
        String currentVersion = HttpConfig.newInstance().getCurrentVersion();
        RequestParameters parameters = new RequestParameters();
        // This key is written literally as libraryId, the same string as
        // GetLibraryCmd.KEY_LIBRARYID.
        parameters.add("libraryId", libraryId);
        HttpCommand libraryCompleteCmd = LibraryCompleteCmd.create(
                context, currentVersion, parameters);
        ICompleteListener completeListener = new LibraryCompleteComplete(
                context,
                new Handler(),
                new AbsBaseRefreshUiRunnable() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new AbsBaseRefreshUiRunnable() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                });
        libraryCompleteCmd.setCompleteListener(completeListener);
        libraryCompleteCmd.execute();
    }

    public void libraryStatus(Context context,String libraryid, final UIListener uiListener){
        RequestParameters parameters = new RequestParameters();
        // The id is added only when StringUtil.isEmpty does not report it as empty. Otherwise the
        // request goes out with no parameters. The key libraryid differs in case from the
        // libraryId used by the other methods.
        if (!StringUtil.isEmpty(libraryid)) {
            parameters.put("libraryid", libraryid);
        }
        String currentVersion = HttpConfig.newInstance().getCurrentVersion();
        HttpCommand libraryStatusCmd = LibraryStatusCmd.create(context, currentVersion, parameters);
        ICompleteListener completeListener = new LibraryStatusComplete(context,new Handler(), new AbsBaseRefreshUiRunnable() {
            @Override
            public void run() {
                uiListener.callBack(getBinding(), true);
            }
        }, new AbsBaseRefreshUiRunnable() {
            @Override
            public void run() {
                uiListener.callBack(getBinding(), false);
            }
        });
        libraryStatusCmd.setCompleteListener(completeListener);
        libraryStatusCmd.execute();
    }

}
