/*
 * Queries the lesson table for the lessons named in a school-to-lesson-ids map, turning the map
 * into a filter with getOrWhereCondition inherited through FranchiseConditionRepository. Paged
 * listing and counting share getWhereCondition, so countLesson and the paged findLesson see the
 * same rows when given the same map and time. Every list read orders by start time.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.Lesson;
import com.jz.jooq.franchise.tables.records.LessonRecord;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.jooq.Condition;
import org.jooq.SortField;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Repository
@Lazy
public class LessonRepository extends FranchiseBaseRepository implements FranchiseConditionRepository<LessonRecord> {

    private final static Lesson LE = Tables.LESSON;


    public List<com.jz.jooq.franchise.tables.pojos.Lesson> findLesson(Map<String, Collection<String>> school2Lessons) {
        Condition condition = getOrWhereCondition(LE.SCHOOL_ID, LE.LESSON_ID, school2Lessons);
        return franchiseCtx.selectFrom(LE)
                .where(condition)
                .orderBy(LE.START_TIME.asc())
                .fetchInto(com.jz.jooq.franchise.tables.pojos.Lesson.class);
    }

    public com.jz.jooq.franchise.tables.pojos.Lesson getLesson(String schoolId, String lessonId) {
        return franchiseCtx.selectFrom(LE)
                .where(LE.SCHOOL_ID.eq(schoolId).and(LE.LESSON_ID.eq(lessonId)))
                .fetchAnyInto(com.jz.jooq.franchise.tables.pojos.Lesson.class);
    }

    /**
     * Adds an end-time cutoff only when currentTimeMillis is positive; passing 0 returns past and
     * future lessons alike, while a positive time keeps only lessons ending at or after it.
     */
    private Condition getWhereCondition(Map<String, Collection<String>> school2Lessons, Long currentTimeMillis) {
        Condition condition = getOrWhereCondition(LE.SCHOOL_ID, LE.LESSON_ID, school2Lessons);
        if(currentTimeMillis > 0L) {
            condition = condition.and(LE.END_TIME.ge(currentTimeMillis));
        }
        return condition;
    }
    public List<com.jz.jooq.franchise.tables.pojos.Lesson> findLesson(Map<String, Collection<String>> school2Lessons, boolean asc, Long currentTimeMillis, int start, int size) {
        SortField<Long> sortField = asc?LE.START_TIME.asc():LE.START_TIME.desc();
        // limit(start, size) treats start as a row offset, not a page number: start 20 with size
        // 10 returns the 21st to 30th lessons in the chosen order.
        return franchiseCtx.selectFrom(LE)
                .where(getWhereCondition(school2Lessons, currentTimeMillis))
                .orderBy(sortField)
                .limit(start, size)
                .fetchInto(com.jz.jooq.franchise.tables.pojos.Lesson.class);
    }
    public int countLesson(Map<String, Collection<String>> school2Lessons, Long currentTimeMillis) {
        return franchiseCtx.fetchCount(LE, getWhereCondition(school2Lessons, currentTimeMillis));
    }

    public com.jz.jooq.franchise.tables.pojos.Lesson findOneTodayLesson(Map<String, Collection<String>> school2Lessons, long startTime, long endTime) {
        Condition condition = getOrWhereCondition(LE.SCHOOL_ID, LE.LESSON_ID, school2Lessons);
        // between is inclusive at both ends, so a lesson ending exactly at startTime or endTime
        // qualifies; of the matches, the one that starts earliest is returned, or null if there
        // are none.
        condition = condition.and(LE.END_TIME.between(startTime, endTime));

        return franchiseCtx.selectFrom(LE)
                .where(condition)
                .orderBy(LE.START_TIME.asc())
                .limit(1)
                .fetchAnyInto(com.jz.jooq.franchise.tables.pojos.Lesson.class);
    }
}
