/*
 * Runs a paged quiz screen: a MyViewPage shows the host BaseExamActivity's question list through
 * four page fragments reused in rotation, and the mode read from the toolbar fragment decides what
 * answering does. In exam and regular-exam modes every answer jumps ahead after 500 ms and
 * answering the last question opens the submit dialog. In the other modes a jump happens only if
 * the setting allows it, and a sound plays. Wrong answers, removals, restores and collection
 * toggles are written to the database and copied into the application's question list. Regular
 * exams also prompt once for a photo on a random page and send answers to ExamFinishActivity.
 */
package com.galvenex.osta.exam;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseApplication;
import com.galvenex.osta.base.BaseFragment;
import com.galvenex.osta.db.DBUtil;
import com.galvenex.osta.exam.regular.RegularCameraFragment;
import com.galvenex.osta.exam.simulate.ExamFinishActivity;
import com.galvenex.osta.exam.toolbar.ToolBarFragment;
import com.galvenex.osta.exam.viewpage.AFragment;
import com.galvenex.osta.exam.viewpage.BFragment;
import com.galvenex.osta.exam.viewpage.CFragment;
import com.galvenex.osta.exam.viewpage.DFragment;
import com.galvenex.osta.exam.viewpage.IAnsweredListener;
import com.galvenex.osta.exam.viewpage.ShowBaseFragment;
import com.galvenex.osta.flow.BuilderCmd;
import com.galvenex.osta.flow.SimulateExamCmd;
import com.galvenex.osta.http.entity.ExamEntity;
import com.galvenex.osta.http.model.RegularExamAnswerEntity;
import com.galvenex.osta.http.model.RegularExamAnswerItemEntity;
import com.galvenex.osta.sphelp.BankHelp;
import com.galvenex.osta.sphelp.ExamHelp;
import com.galvenex.osta.sphelp.SettingHelp;
import com.galvenex.osta.sphelp.UserInfoHelp;
import com.galvenex.osta.util.BitmapUtil;
import com.galvenex.osta.util.FileUtils;
import com.galvenex.osta.util.StringUtil;
import com.galvenex.osta.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseExamFragment extends BaseFragment implements IDataShow {

    private final String TAG = "BaseExamFragment";
    private MyViewPage m_viewPager;
    /**
     * Holds fg1 to fg4. Page position p is shown by fragment p % 4, and showAnswer uses the same
     * mapping as the adapter.
     */
    private List<ShowBaseFragment> fragmentList;
    private FragmentPagerAdapter m_adapter;
    /**
     * Shared by instance(), so every caller gets the same fragment object until the field is
     * cleared when that fragment is destroyed.
     */
    private static BaseExamFragment fragment;
    /**
     * Receives page position, page count and collection status. It must be set through
     * setExchangeData before onViewCreated, which uses it without a null check.
     */
    private QuestionSettingData exchangeData;
    /**
     * Path of the photo file the camera was asked to write. It is empty until a camera prompt is
     * confirmed, and onActivityResult ignores results while it is empty.
     */
    private String mImgPath="";
    private ShowBaseFragment fg1 = AFragment.instance(),
            fg2 = BFragment.instance(),
            fg3 = CFragment.instance(),
            fg4 = DFragment.instance();

    private SoundPool sp;//声明一个SoundPool
    private Map<Integer, Integer> mapSRC;//存放声音资源id
    private final int SOUND_ERROR = 1, SOUND_CORRECT = 2;//错误音、正确按钮发出的声音

    /**
     * Set to 2 whenever the regular-exam photo prompt is shown; onActivityResult keeps a photo
     * only when it is 2.
     */
    private int currentCamera = 1;
    private int randomCamera;
    private boolean cameraHas;//是否已经走过拍照的流程

    public static BaseExamFragment instance() {
        if (fragment == null)
            fragment = new BaseExamFragment();
        return fragment;
    }


    public BaseExamFragment() {
    }

    /**
     * The cast requires the host to be a BaseExamActivity. Every question lookup goes through this
     * list, and hideCurPage removes entries from it.
     */
    private List<ExamEntity> getDataList() {
        return ((BaseExamActivity) getActivity()).getDataList();
    }

    private ExamEntity getCurExamData() {
        return getDataList().get(m_viewPager.getCurrentItem());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");
        View v = inflater.inflate(R.layout.fragment_base_exam, null);
        // initData must run before initBody, because initBody installs the adapter that initData
        // creates.
        initData();
        initBody(v);
        initSoundPool();
        return v;
    }

    /**
     * 初始化声音资源
     */
    private void initSoundPool() {
        //第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

        mapSRC = new HashMap<>();
        // load returns a sound ID, and openVoice passes that ID to play.
        mapSRC.put(SOUND_ERROR, sp.load(getActivity(), R.raw.error, 0));
        mapSRC.put(SOUND_CORRECT, sp.load(getActivity(), R.raw.correct, 0));
    }

    @Override
    protected void initData() {
        fragmentList = new ArrayList<>();

        fragmentList.add(fg1);
        fragmentList.add(fg2);
        fragmentList.add(fg3);
        fragmentList.add(fg4);

        // Both branches install one listener on each of the four page fragments.
        if (isSimulateTest() || isRegularTest()) {
            for (final ShowBaseFragment fg : fragmentList) {
                fg.setAnsweredListener(new IAnsweredListener() {
                    @Override
                    public void anseredIsTrue() {
                        // isShowSubmit runs before the delayed jump, so it still sees the page
                        // that was just answered. On the last page it opens the submit dialog.
                        delayHandler.postDelayed(autojump, 500);
                        isShowSubmit();
                    }

                    @Override
                    public void anseredIsFalse() {
                        delayHandler.postDelayed(autojump, 500);
                        // The failed count is raised before the jump fires, so it applies to the
                        // question that was answered wrongly.
                        updateFailedCount();
                        isShowSubmit();
                    }
                });
            }
        } else {
            for (final ShowBaseFragment fg : fragmentList) {
                fg.setAnsweredListener(new IAnsweredListener() {
                    @Override
                    public void anseredIsTrue() {
                        // In practice modes a correct answer moves on only if the auto-jump
                        // setting is on, and a wrong answer never moves on.
                        if (SettingHelp.getAutoJump(getActivity())) {
                            delayHandler.postDelayed(autojump, 500);
                        }
                        openVoice(true);
                    }

                    @Override
                    public void anseredIsFalse() {
                        updateFailedCount();
                        openVoice(false);
                    }
                });
            }
        }

        // Built here, before any view exists, so initBody can attach it.
        m_adapter = new ExamPageFragmentAdapter(getChildFragmentManager(), fragmentList, getDataList());

        // randomCamera = floor(random * (size - 1)) + 1, in 1..size-1 (1 for one question), so the
        // prompt on page randomCamera - 1 always comes. With no questions it stays 0.
        if (getDataList() != null && getDataList().size() > 0) {
            int size = getDataList().size() - 1;
            randomCamera = (int) (Math.random() * (size)) + 1;
            cameraHas = false;
        }

    }

    public boolean isSimulateTest() {
        BaseExamActivity activity = (BaseExamActivity) getActivity();
        // The mode is read from the toolbar fragment stored at index 1 of the activity's fragment
        // list. The three mode checks differ only in the constant they compare with.
        ToolBarFragment toolBarFragment = (ToolBarFragment) activity.getFragmentList()[1].getFragment();
        return ToolBarFragment.ToolBarMode.EXAM.equals(toolBarFragment.getExamMode());
    }

    public boolean isRegularTest() {
        BaseExamActivity activity = (BaseExamActivity) getActivity();
        ToolBarFragment toolBarFragment = (ToolBarFragment) activity.getFragmentList()[1].getFragment();
        return ToolBarFragment.ToolBarMode.REGULAR_EXAM.equals(toolBarFragment.getExamMode());
    }

    private boolean isOrderTest() {
        BaseExamActivity activity = (BaseExamActivity) getActivity();
        ToolBarFragment toolBarFragment = (ToolBarFragment) activity.getFragmentList()[1].getFragment();
        return ToolBarFragment.ToolBarMode.ORDER.equals(toolBarFragment.getExamMode());
    }

    /**
     * Created on the thread that builds the fragment. It schedules autojump, and onDestroy removes
     * anything still queued.
     */
    Handler delayHandler = new Handler() {

    };

    /**
     * autojump is posted to delayHandler as a Runnable, so run executes on the handler's thread
     * rather than on a new thread.
     */
    Thread autojump = new Thread() {
        @Override
        public void run() {

            int index = m_viewPager.getCurrentItem() + 1;
            // On the last question there is no next page, so the pager stays where it is.
            if (index < getDataList().size()) {

                m_viewPager.setCurrentItem(index);
            }
        }

    };


    /**
     * Plays nothing when the voice setting is off.
     */
    private void openVoice(boolean answerIsTrue) {
        if (SettingHelp.getVoice(getActivity())) {
            if (answerIsTrue)
                sp.play(mapSRC.get(SOUND_CORRECT), 1, 1, 0, 0, 0);//播放正确音
            else
                sp.play(mapSRC.get(SOUND_ERROR), 1, 1, 0, 0, 0);//播放错误音

        }
    }


    @Override
    protected void initBody(View v) {
        m_viewPager = (MyViewPage) v.findViewById(R.id.exam_viewpage);
        m_viewPager.setAdapter(m_adapter);
        m_viewPager.setOnPageChangeListener(new MyViewPage.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                int size = getDataList().size();
                // Keeps the toolbar's page counter and collection mark in step with the page the
                // user lands on.
                exchangeData.setPageInfo(position, size);
                boolean status = getDataList().get(position).getIs_collected();
                exchangeData.setCollectionStatus(status);
                if (isRegularTest()) {
                    // Prompts when page randomCamera - 1 is selected. cameraHas turns true only
                    // after a saved photo, so cancelling the
                    // camera brings the prompt back on a later visit.
                    if (randomCamera == (position + 1) && !cameraHas) {
                        currentCamera = 2;
                        showCarmeraDilaog(R.string.regular_camera_middle_text, R.string.regular_camera_title);
                    }
                }
            }

        });

        // The listener above does not fire for the page shown at start, so a randomCamera of 1
        // (the first page) is handled here.
        if (isRegularTest()) {
            if (randomCamera == 1 && !cameraHas) {
                currentCamera = 2;
                showCarmeraDilaog(R.string.regular_camera_middle_text, R.string.regular_camera_title);
            }
        }

    }

    public void showCarmeraDilaog(int hintRes, int titleRes) {
        final CarmeraHintDialog hintDialog = new CarmeraHintDialog(getActivity());
        hintDialog.show(hintRes, titleRes);
        hintDialog.setOnConfirmListener(new CarmeraHintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirming launches the camera app and asks it to write the image to a new file.
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                File file = FileUtils
                        .getCameraPicFile(FileUtils
                                .createCameraPicName());
                // The path is kept because onActivityResult reads the photo from this file, not
                // from the returned intent.
                mImgPath = file.getAbsolutePath();
                Log.e(BaseExamFragment.class.getSimpleName(), "onClick--mImgPath------" + mImgPath);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(file));
                getActivity().startActivityForResult(intent, RegularCameraFragment.REQUEST_OF_CAMERA);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity context = getActivity();
        // Cancelling the camera gives a result other than RESULT_OK, so cameraHas stays false and
        // the prompt can return.
        if (resultCode == context.RESULT_OK) {
            if (requestCode == RegularCameraFragment.REQUEST_OF_CAMERA
                    && !StringUtil.isEmpty(mImgPath)) {
                //拍照流程
                if (currentCamera == 2) {
                    // The path returned by BitmapUtil, not mImgPath, is what ExamScoreData
                    // records.
                    String imagePath = BitmapUtil.saveCameraBitMap(getActivity(), mImgPath);
                    ExamScoreData.instance().addImageFileList(imagePath);
                    cameraHas = true;
                }
            }
        }
    }

    /**
     * Turns each question into one answer entity and appends it to the shared ExamScoreData. It
     * then saves that data and hands over to ExamFinishActivity.
     */
    private void submitRegularExam() {
        List<ExamEntity> dataList = getDataList();
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                ExamEntity examEntity = dataList.get(i);
                RegularExamAnswerEntity regularExamAnswer = new RegularExamAnswerEntity();
                regularExamAnswer.setQuestionno(String.valueOf(examEntity.getId()));
                String uuid = UserInfoHelp.getInstance(getActivity()).getUuid();
                regularExamAnswer.setStudentuuid(uuid);
                // order is 1-based. The question at index 0 gets "1", and with 20 questions the
                // last gets "20".
                regularExamAnswer.setOrder(String.valueOf((i + 1)));
                List<String> userChoices = examEntity.getUserChoices();

                List<RegularExamAnswerItemEntity> answerItemList = new ArrayList<RegularExamAnswerItemEntity>();

                // Each selected choice becomes one item. With choices c1 and c2 there are two
                // items; an unanswered question gets an empty item list.
                if (userChoices != null && userChoices.size() > 0) {
                    for (String choices : userChoices) {
                        RegularExamAnswerItemEntity examAnswerItemEntity = new RegularExamAnswerItemEntity();
                        examAnswerItemEntity.setIndex(choices);
                        answerItemList.add(examAnswerItemEntity);
                    }
                }

                regularExamAnswer.setAnswerItemList(answerItemList);
                ExamScoreData.instance().addAnswersList(regularExamAnswer);
            }
        }

        if (getActivity() != null) {
            String userid = UserInfoHelp.getInstance(getActivity()).getUuid();
            String currentBankId = BankHelp.getCurrentBankId(getActivity());
            // The stored exam is keyed by user uuid followed by bank id, so each user and bank
            // pair has its own entry.
            ExamHelp.getInstance(getActivity()).setExamInfo(userid + currentBankId,ExamScoreData.instance());
            Intent intent = new Intent();
            intent.setClass(getActivity(), ExamFinishActivity.class);
            intent.putExtra("mode", ToolBarFragment.ToolBarMode.REGULAR_EXAM.name());
            startActivity(intent);
            // Finishing the activity after the start leaves only the finish screen on top.
            getActivity().finish();
        }

    }


    /**
     * Adds one to the stored failed count of the current question, for example 2 becomes 3. It
     * writes the value to the database and to every application-list entry with the same id.
     */
    private void updateFailedCount() {
        DBUtil dbhelper = new DBUtil(getActivity());
        int error_count = getDataList().get(m_viewPager.getCurrentItem()).getFailed_count();
        error_count++;
        int id = getDataList().get(m_viewPager.getCurrentItem()).getId();
        dbhelper.updateFailedCount(error_count, id);
        BaseApplication app = (BaseApplication) getActivity().getApplication();
        for (ExamEntity e : app.getDataList()) {
            if (e.getId() == id) {
                e.setFailed_count(error_count);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(TAG, "onActivityCreated");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i(TAG, "onViewCreated");
        //set size and first item status
        exchangeData.setPageInfo(0, getDataList().size());
        if (getDataList().size() != 0) {
            exchangeData.setCollectionStatus(getDataList().get(0).getIs_collected());
        }
        m_viewPager.setCurrentItem(0);


        if (isOrderTest()) {
            int spPos = ExamHelp.getInstance(getActivity()).getCurrentPos();
            // Order mode resumes from the saved position, capped at the list size, for example a
            // saved 50 with 30 questions gives 30.
            int targetPos = spPos > getDataList().size() ? getDataList().size() : spPos;
            m_viewPager.setCurrentItem(targetPos);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i(TAG, "onDestroyView");
    }

    @Override
    public void onResume() {
        super.onResume();
        
        Log.i(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A jump still waiting would run without an activity.
        delayHandler.removeCallbacks(autojump);
        if (fragment == this)
            fragment = null;
        if (sp != null)
            sp.release();
        Log.i(TAG, "onDestroy");
    }

    public void setExchangeData(QuestionSettingData o) {
        exchangeData = o;
    }


    /**
     * Opens the submit dialog when the current page is the last one, for example page index 9 of
     * 10 questions.
     */
    private void isShowSubmit() {
        if (getDataList()!=null && getDataList().size() != 0) {
            Log.i(TAG, getDataList().size() + ":" + m_viewPager.getCurrentItem());
            int index = m_viewPager.getCurrentItem() + 1;
            if (index == getDataList().size()) {
                submit();
            }
        }
    }

    /**
     * 跳到指定的题目
     *
     * @param num 题目的编号
     */
    @Override
    public void jumpToQuestion(int num) {
        // dataSetChanged on MyViewPage runs after the move so the pager refreshes at the new
        // position.
        m_viewPager.setCurrentItem(num);
        m_viewPager.dataSetChanged();

    }

    /**
     * 将当前的页删除掉
     */
    @Override
    public void removeQuestion() {

        // With no questions left there is nothing to exclude, so only the counter is refreshed to
        // 0.
        if (getDataList().size() == 0) {
            exchangeData.setPageInfo(0, getDataList().size());
        } else {
            ExamEntity data = getCurExamData();
            DBUtil dbhelper = new DBUtil(getActivity());
            // Excluded flag 1 in the database, mirrored as true in the application list, then the
            // page is dropped from view.
            dbhelper.updateWhetherExcluded(1, data.getId());
            BaseApplication app = (BaseApplication) getActivity().getApplication();
            for (ExamEntity e : app.getDataList()) {
                if (e.getId() == data.getId()) {
                    e.setIs_excluded(true);
                }
            }
            hideCurPage();

        }


    }

    @Override
    public void notifySetting() {

    }

    /**
     * 加入到用户收藏
     */
    @Override
    public void addToCollection() {

        // Flips the current question's collected flag, then writes the new state to the database
        // once for each matching application-list entry.
        if (getDataList().size() != 0) {
            ExamEntity data = getCurExamData();
            DBUtil dbhelper = new DBUtil(getActivity());
            boolean status = false;
            data.setIs_collected(!data.getIs_collected());
            //同时更新app中的是否被收藏的状态
            BaseApplication app = (BaseApplication) getActivity().getApplication();
            for (ExamEntity e : app.getDataList()) {
                if (e.getId() == data.getId()) {
                    // status is assigned only inside the loop, so the toast reports the new state
                    // only when the application list holds a question with this id.
                    status = data.getIs_collected();
                    e.setIs_collected(status);
                    dbhelper.updateWhetherCollected(status == true ? 1 : 0, data.getId());
                }
            }

            ToastUtil.show(getActivity(), status ? getString(R.string.exam_success_collect) : getString(R.string.exam_cancel_collect));
        }
    }

    /**
     * 显示当前题目的答案
     */
    @Override
    public void showAnswer() {

        if (getDataList().size() != 0) {
            // Same position to fragment mapping as ExamPageFragmentAdapter.getItem, so this
            // reaches the fragment showing the current page.
            ShowBaseFragment frag = fragmentList.get(m_viewPager.getCurrentItem() % fragmentList.size());
            frag.showAnswer();
        }
    }

    /**
     * 提交答案
     */
    @Override
    public void submit() {
        // The count of unanswered questions is shown by the dialog through its arguments bundle.
        int num_not_to_do = 0;
        for (ExamEntity e : getDataList()) {
            if (!e.isUserAnswered()) {
                num_not_to_do++;
            }

        }
        // This local is the dialog; it hides the static singleton field of the same name inside
        // this method.
        SubmitDialogFragment fragment = new SubmitDialogFragment();
        fragment.setOnSubmitActionListener(new SubmitDialogFragment.OnSubmitActionListener() {
            @Override
            public void onSubmitClick() {
                if (isRegularTest()) {
                    // Regular exams finish through submitRegularExam; every other mode runs
                    // SimulateExamCmd and closes the activity.
                    submitRegularExam();
                } else {
                    BuilderCmd cmd = SimulateExamCmd.instance();
                    cmd.execute(getActivity());
                    getActivity().finish();
                }
            }
        });

        Bundle bundle = new Bundle();
        bundle.putInt(SubmitDialogFragment.K_NUM_OF_NOT_DO,
                num_not_to_do);
        fragment.setArguments(bundle);
        fragment.show(getFragmentManager(), "sureToSubmit");

    }

    /**
     * 恢复当前错题
     */
    @Override
    public void recoverErrorQuestion() {

        // The failed count is reset to 0 in the database and the application list, which takes the
        // question off the wrong-answer list shown here.
        if (getDataList().size() == 0) {
            exchangeData.setPageInfo(0, getDataList().size());
        } else {
            ExamEntity data = getCurExamData();
            BaseApplication app = (BaseApplication) getActivity().getApplication();
            DBUtil dbhelper = new DBUtil(getActivity());
            dbhelper.updateFailedCount(0, data.getId());
            for (ExamEntity e : app.getDataList()) {
                if (e.getId() == data.getId()) {
                    e.setFailed_count(0);
                }
            }
            hideCurPage();
        }

    }

    /**
     * 恢复当前删除的题目（在设置页面）
     */
    @Override
    public void recoverQuestion() {
        // Clears the excluded flag, giving 0 in the database and false in the application list,
        // and hides the page from this screen.
        if (getDataList().size() == 0) {
            exchangeData.setPageInfo(0, getDataList().size());
        } else {
            ExamEntity data = getCurExamData();
            BaseApplication app = (BaseApplication) getActivity().getApplication();
            DBUtil dbhelper = new DBUtil(getActivity());
            dbhelper.updateWhetherExcluded(0, data.getId());
            for (ExamEntity e : app.getDataList()) {
                if (e.getId() == data.getId()) {
                    e.setIs_excluded(false);
                }
            }
            hideCurPage();
        }

    }

    /**
     * 隐藏当前页
     */
    private void hideCurPage() {
        // remove(Object) drops the first entry equal to the current question, so later questions
        // shift down one place.
        getDataList().remove(getDataList().get(m_viewPager.getCurrentItem()));
        int size = getDataList().size();
        // The current index now points at the question that followed the removed one, and the size
        // is one smaller.
        exchangeData.setPageInfo(m_viewPager.getCurrentItem(), size);
        m_adapter.notifyDataSetChanged();
        m_viewPager.dataSetChanged();
    }
}
