/*
 * Resolves display names for courses, weekly plans and auditions, returning either single names or
 * maps from id to name. It also returns lightweight plan rows selected by course and Monday.
 * Course and plan lookups filter by brand id. Audition rows carry a SCHOOL_BRAND_ID that can hold
 * either the brand id or a school id, so the audition queries match both. Single lookups return
 * null when nothing matches.
 */
package com.jz.jar.franchise.repository;

import com.google.common.collect.Lists;
import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.CourseTomato;
import com.jz.jooq.franchise.tables.CourseTomatoAudition;
import com.jz.jooq.franchise.tables.CourseTomatoPlan;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jooq.Condition;
import org.jooq.impl.DSL;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class CourseTomatoPlanRepository extends FranchiseBaseRepository {
    private static final CourseTomato CT = Tables.COURSE_TOMATO;
    private static final CourseTomatoPlan CTP = Tables.COURSE_TOMATO_PLAN;
    private static final CourseTomatoAudition CTA = Tables.COURSE_TOMATO_AUDITION;

    /**
     * fetchMap keys the result by course id, and any id with no row for the brand is simply absent
     * from the map.
     */
    public Map<Integer, String> getCourseTomatoNameForIds(String brandId, Collection<Integer> courseIds) {
        return franchiseCtx.select(CT.COURSE_ID, CT.COURSE_NAME)
                .from(CT)
                .where(CT.BRAND_ID.eq(brandId).and(CT.COURSE_ID.in(courseIds)))
                .fetchMap(CT.COURSE_ID, CT.COURSE_NAME);
    }

    /**
     * fetchAnyInto gives the first matching name, or null.
     */
    public String getCourseTomatoNameForId(String brandId, Integer courseId) {
        return franchiseCtx.select(CT.COURSE_NAME)
                .from(CT).where(CT.BRAND_ID.eq(brandId).and(CT.COURSE_ID.eq(courseId)))
                .fetchAnyInto(String.class);
    }

    /**
     * For each course, builds (COURSE_ID = id AND MONDAY IN its Monday strings) and ORs these
     * under the brand filter. For example, {7: {a, b}, 9: {c}} matches course 7 in week a or b,
     * and course 9 in week c. Only ID, COURSE_ID, MONDAY and NAME are filled in the returned
     * POJOs.
     */
    public List<com.jz.jooq.franchise.tables.pojos.CourseTomatoPlan> getSimplePlansByCourseId2MondayMap(String brandId, Map<Integer, Set<String>> courseId2MondaysMap) {
        List<Condition> conditions = Lists.newArrayList();
        courseId2MondaysMap.forEach((courseId, mondaySet) -> {
            conditions.add(CTP.COURSE_ID.eq(courseId).and(CTP.MONDAY.in(mondaySet)));
        });
        return franchiseCtx.select(CTP.ID, CTP.COURSE_ID, CTP.MONDAY, CTP.NAME)
                .from(CTP)
                .where(CTP.BRAND_ID.eq(brandId).and(DSL.or(conditions)))
                .fetchInto(com.jz.jooq.franchise.tables.pojos.CourseTomatoPlan.class);
    }

    /**
     * Looks up the plan name for one course in the week given by the Monday string, under the
     * brand.
     */
    public String getHoPlanName(String brandId, Integer courseId, String monday) {
        return franchiseCtx.select(CTP.NAME)
                .from(CTP)
                .where(CTP.BRAND_ID.eq(brandId).and(CTP.COURSE_ID.eq(courseId)).and(CTP.MONDAY.eq(monday)))
                .fetchAnyInto(String.class);
    }

    /**
     * Builds the list of owners from the brand id followed by every school id, so names defined at
     * brand level and at any listed school are found. For example, brand B with schools S1 and S2
     * gives IN (B, S1, S2). The result maps each audition id to its name.
     */
    public Map<String, String> mutiGetAuditionMap(String brandId, Set<String> schoolIds, Set<String> auditionIds) {
        List<String> schoolBrandIds = Lists.newArrayList(brandId);
        schoolBrandIds.addAll(schoolIds);
        return franchiseCtx.select(CTA.ID, CTA.NAME)
                .from(CTA)
                .where(CTA.SCHOOL_BRAND_ID.in(schoolBrandIds).and(CTA.ID.in(auditionIds)))
                .fetchMap(CTA.ID, CTA.NAME);
    }

    /**
     * Applies the same owner rule to a single audition id: a row owned by either the brand or the
     * school matches. If more than one row matches, the first one jOOQ returns wins.
     */
    public String getAuditionName(String brandId, String schoolId, String auditionId) {
        return franchiseCtx.select(CTA.NAME)
                .from(CTA)
                .where(CTA.SCHOOL_BRAND_ID.in(brandId, schoolId).and(CTA.ID.eq(auditionId)))
                .fetchAnyInto(String.class);
    }

    /**
     * Maps each plan id to its plan name within the brand, and leaves out any id that has no row.
     */
    public Map<String, String> mutiGetPlanMap(String brandId, List<String> planIds) {
        return franchiseCtx.select(CTP.ID, CTP.NAME)
                .from(CTP)
                .where(CTP.BRAND_ID.eq(brandId).and(CTP.ID.in(planIds)))
                .fetchMap(CTP.ID, CTP.NAME);
    }

    /**
     * Returns the plan's name under the brand, or null when the brand has no such plan.
     */
    public String getPlanName(String brandId, String planId) {
        return franchiseCtx.select(CTP.NAME)
                .from(CTP)
                .where(CTP.BRAND_ID.eq(brandId).and(CTP.ID.eq(planId)))
                .fetchAnyInto(String.class);
    }
}
