/*
 * Reads appraisal rows for a single course from the franchise jOOQ context inherited from
 * FranchiseBaseRepository, returning generated Appraise POJOs sorted by the SEQ column. One query
 * narrows the rows further by star-count and name pairs, and the other returns every appraisal of
 * the course.
 */
package com.jz.jar.franchise.repository;

import com.google.common.collect.Lists;
import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.Appraise;

import java.util.List;

import org.apache.commons.lang3.tuple.Pair;
import org.jooq.Condition;
import org.jooq.impl.DSL;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class AppraiseRepository extends FranchiseBaseRepository {
	private static final Appraise A = Tables.APPRAISE;

    /**
     * Builds one (STAR_CNT = left AND NAME = right) condition per pair and ORs them under the
     * course filter. For example, pairs (3, a) and (5, b) match rows with either exact combination
     * but not a row with (3, b).
     */
    public List<com.jz.jooq.franchise.tables.pojos.Appraise> findAppraiseInfo(int courseId, List<Pair<Integer, String>> starCnt2Name) {
        List<Condition> ors = Lists.newArrayList();
        for(Pair<Integer, String> p : starCnt2Name) {
            ors.add(A.STAR_CNT.eq(p.getLeft()).and(A.NAME.eq(p.getRight())));
        }

        return franchiseCtx.selectFrom(A)
                .where(A.COURSE_ID.eq(courseId).and(DSL.or(ors)))
                .orderBy(A.SEQ)
                .fetchInto(com.jz.jooq.franchise.tables.pojos.Appraise.class);
    }

    public List<com.jz.jooq.franchise.tables.pojos.Appraise> listAppraiseByCourseId(int courseId) {
        return franchiseCtx.selectFrom(A)
                .where(A.COURSE_ID.eq(courseId))
                .orderBy(A.SEQ)
                .fetchInto(com.jz.jooq.franchise.tables.pojos.Appraise.class);
    }
}
