/*
 * Turns a student's lesson feedback into (star count, label) pairs and hands the course id plus
 * those pairs to the repository to fetch matching appraisal records. It can also list every
 * appraisal for a course. getStarCntAndName builds the pair list that findAppraiseInfo takes, and
 * getStarCnt caps each star count.
 */
package com.jz.jar.franchise.service;

import com.google.common.collect.Lists;
import com.jz.jar.franchise.repository.AppraiseRepository;
import com.jz.jooq.franchise.tables.pojos.Appraise;
import com.jz.jooq.franchise.tables.pojos.LessonStudentFeedBack;

import java.util.List;

import org.apache.commons.lang3.tuple.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class AppraiseService {
    @Autowired
    private AppraiseRepository appraiseRepository;

    /**
     * Pass pairs built by getStarCntAndName; the repository does the actual matching.
     */
    public List<Appraise> findAppraiseInfo(int courseId, List<Pair<Integer, String>> starCnt2Name) {
        return appraiseRepository.findAppraiseInfo(courseId, starCnt2Name);
    }

    /**
     * Checks the six scores in a fixed order and skips any that are null or not positive, so the
     * list may be empty. For example, concentration 6 and attitude 0 give one pair, (4, first
     * label). fb itself must not be null.
     */
    public List<Pair<Integer, String>> getStarCntAndName(LessonStudentFeedBack fb) {
        List<Pair<Integer, String>> starCnt2Name = Lists.newArrayList();
        if(null != fb.getConcentration() && fb.getConcentration() > 0) {
            starCnt2Name.add(Pair.of(getStarCnt(fb.getConcentration()), "感知理解"));
        }
        if(null != fb.getAttitude() && fb.getAttitude() > 0) {
            starCnt2Name.add(Pair.of(getStarCnt(fb.getAttitude()), "多向思维"));
        }
        if(null != fb.getFeedback() && fb.getFeedback() > 0) {
            starCnt2Name.add(Pair.of(getStarCnt(fb.getFeedback()), "成长转变"));
        }
        if(null != fb.getPerformance() && fb.getPerformance() > 0) {
            starCnt2Name.add(Pair.of(getStarCnt(fb.getPerformance()), "创新决策"));
        }
        if(null != fb.getMultiAi() && fb.getMultiAi() > 0) {
            starCnt2Name.add(Pair.of(getStarCnt(fb.getMultiAi()), "多元智能"));
        }
        if(null != fb.getArtHorizons() && fb.getArtHorizons() > 0) {
            starCnt2Name.add(Pair.of(getStarCnt(fb.getArtHorizons()), "艺术视野"));
        }
        return starCnt2Name;
    }

    /**
     * Caps the count at four stars: 3 stays 3 and 7 becomes 4.
     */
    private int getStarCnt(int starCnt) {
        return starCnt < 4 ? starCnt : 4;
    }

    public List<Appraise> listAppraiseByCourseId(int courseId) {
        return appraiseRepository.listAppraiseByCourseId(courseId);
    }
}
