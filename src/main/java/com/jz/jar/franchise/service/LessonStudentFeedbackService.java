/*
 * Fetches LessonStudentFeedBack records for one suid through LessonStudentFeedbackRepository. It
 * can fetch one lesson at a time, or several schools and lessons in a single call.
 */
package com.jz.jar.franchise.service;

import com.jz.jar.franchise.repository.LessonStudentFeedbackRepository;
import com.jz.jooq.franchise.tables.pojos.LessonStudentFeedBack;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class LessonStudentFeedbackService {
    @Autowired
    private LessonStudentFeedbackRepository lessonStudentFeedbackRepository;

    /**
     * The map groups lesson ids under their school id, so feedback for lessons in different
     * schools comes back in one list.
     */
    public List<LessonStudentFeedBack> findFeedback(String suid, Map<String, Collection<String>> school2LessonId) {
        return lessonStudentFeedbackRepository.findFeedback(suid, school2LessonId);
    }

    public LessonStudentFeedBack getFeedback(String school, String lessonId, String suid) {
        return lessonStudentFeedbackRepository.getFeedback(school, lessonId, suid);
    }
}
