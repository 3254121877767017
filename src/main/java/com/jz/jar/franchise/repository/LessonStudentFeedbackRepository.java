/*
 * Reads one student's lesson feedback, matched by school, lesson and student id. Both methods
 * return only rows whose STU_READ column is 1, and they map the rows onto the generated
 * LessonStudentFeedBack POJO.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.LessonStudentFeedBack;
import com.jz.jooq.franchise.tables.records.LessonStudentFeedBackRecord;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.jooq.Condition;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Repository
@Lazy
public class LessonStudentFeedbackRepository extends FranchiseBaseRepository implements FranchiseConditionRepository<LessonStudentFeedBackRecord> {

    private final static LessonStudentFeedBack LSFB = Tables.LESSON_STUDENT_FEED_BACK;

    public List<com.jz.jooq.franchise.tables.pojos.LessonStudentFeedBack> findFeedback(String suid, Map<String, Collection<String>> school2LessonId) {
        // The inherited getOrWhereCondition turns the school-to-lesson map into a condition, which
        // is then narrowed to this student; lessons with no qualifying row just yield no entry.
        Condition condition = getOrWhereCondition(LSFB.SCHOOL_ID, LSFB.LESSON_ID, school2LessonId).and(LSFB.SUID.eq(suid));
            condition = condition.and(LSFB.STU_READ.eq(1));
        return franchiseCtx.selectFrom(LSFB)
                .where(condition)
                .fetchInto(com.jz.jooq.franchise.tables.pojos.LessonStudentFeedBack.class);
    }


    /**
     * Returns null when no row matches, including when the row exists but STU_READ is not 1.
     */
    public com.jz.jooq.franchise.tables.pojos.LessonStudentFeedBack getFeedback(String school, String lessonId, String suid) {
        return franchiseCtx.selectFrom(LSFB)
                .where(LSFB.SCHOOL_ID.eq(school).and(LSFB.LESSON_ID.eq(lessonId)).and(LSFB.SUID.eq(suid)).and(LSFB.STU_READ.eq(1)))
                .fetchAnyInto(com.jz.jooq.franchise.tables.pojos.LessonStudentFeedBack.class);
    }
}
