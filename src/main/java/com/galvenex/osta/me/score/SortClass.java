/*
 * Orders RankEntity objects by their date strings in plain lexicographic order, so equal strings
 * compare as equal.
 */
package com.galvenex.osta.me.score;

import com.galvenex.osta.http.entity.RankEntity;

import java.util.Comparator;

public class SortClass implements Comparator {  
public int compare(Object arg0, Object arg1) {  
RankEntity user0=(RankEntity)arg0;  
RankEntity user1=(RankEntity)arg1;  
return user0.getDate().compareTo(user1.getDate());  
}  
}
