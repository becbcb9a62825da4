/*
 * Binds ranking entries to list rows. Each row shows the 1-based position, the name passed through
 * StringUtil.hideMiddleStr, the score with a 分 suffix, and a duration converted from seconds into
 * minutes and seconds. The list is held by reference, so its owner changes it in place and then
 * calls notifyDataSetChanged.
 */
package com.galvenex.osta.me.rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.http.entity.RankEntity;
import com.galvenex.osta.util.StringUtil;

import java.util.List;

public class RankAdapter extends BaseAdapter {
    private Context context;
    private List<RankEntity> list;
    /**
     * Scratch value shared between getView and formateTimes: getView stores the raw time here,
     * formateTimes reads it, and the formatted result then replaces it.
     */
    private String times;

    public RankAdapter(Context context, List<RankEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(context).inflate(R.layout.listcell_rank, null);
        TextView name = (TextView) convertView.findViewById(R.id.rank_name);
        TextView score = (TextView) convertView.findViewById(R.id.listcell_rank_score);
        TextView rank = (TextView) convertView.findViewById(R.id.listcell_rank_position);
        TextView time = (TextView) convertView.findViewById(R.id.listcell_rank_time);
        RankEntity entity = (RankEntity) getItem(position);
        String fortmatMobile = StringUtil.hideMiddleStr(entity.getName());
        name.setText(fortmatMobile);
        score.setText(entity.getScore()+"分");
        times = entity.getTime();
        times = formateTimes();
        time.setText(times);
        // The rank number comes from list order, so it follows whatever order the owner sorted the
        // list into.
        rank.setText(""+(position+1));
        return convertView;
    }

    /**
     * 将秒格式化为分钟和秒
     * @return
     */
    private String formateTimes() {
        String result="";
        // Only all-digit strings are parsed, and anything else, including an empty or signed
        // value, yields the 格式错误 text. Examples: 125 gives 2分5秒, 60 gives 1分0秒, and 45 gives
        // 0分45秒.
        if(times.matches("\\d+")){
            int t=Integer.parseInt(times);
            if(t>60){
                int min=t/60;
                int sed=t%60;
                result=min+"分"+sed+"秒";
            }else if(t==60){ //1分0秒
                result="1分0秒";
            }else{ //0-59秒
                result="0分"+t+"秒";
            }
        }else{
            result = "格式错误";
        }
        return result;
    }
}
