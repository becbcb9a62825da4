/*
 * Pages any number of questions through a small fixed set of fragments. Position p uses fragment p
 * % n, and its data is bound when the pager asks for the item id. Because the id is the fragment
 * index, FragmentPagerAdapter finds and reuses the fragment it already has for every position with
 * the same remainder.
 */
package com.galvenex.osta.exam;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.galvenex.osta.exam.viewpage.ShowBaseFragment;
import com.galvenex.osta.http.entity.ExamEntity;

import java.util.List;

public class ExamPageFragmentAdapter extends FragmentPagerAdapter {
    private List<ShowBaseFragment> fragmentList;
    private List<ExamEntity> dataList;

    public ExamPageFragmentAdapter(FragmentManager fm,
                               List<ShowBaseFragment> fragmentList, List<ExamEntity> dataList) {
        super(fm);
        this.dataList = dataList;
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // With four fragments, position 5 maps to index 1, the second fragment.
        int fragmentIndex = position % fragmentList.size();
        ShowBaseFragment fg = fragmentList.get(fragmentIndex);
        return fg;
    }

    @Override
    public long getItemId(int position) {
        // 复用的页面在此绑定当前位置的题目数据
        int fragmentIndex = position % fragmentList.size();
        ShowBaseFragment fg = fragmentList.get(fragmentIndex);
        // FragmentPagerAdapter asks for the item id while instantiating a page, so the shared
        // fragment gets the question at this position before it is shown. Position 5 binds
        // question 5 into fragment 1 and returns id 1.
        fg.setData(dataList.get(position));
        return fragmentIndex;
    }


    @Override
    public int getCount() {
        // One page per question, so removing an entry from the list plus notifyDataSetChanged
        // shrinks the pager.
        return dataList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position,object);
    }

}
