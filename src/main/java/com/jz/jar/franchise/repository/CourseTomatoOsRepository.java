/*
 * Reads rows from the course plan table that carries WID, PLAN_ID, time windows and a STATUS flag.
 * The batch queries keep only rows with STATUS 1, and the course query also requires that the
 * current time falls inside the row's window. Single lookups by WID apply neither filter.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.CourseTomatoPlanOs;

import java.util.Collection;
import java.util.List;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class CourseTomatoOsRepository extends FranchiseBaseRepository {
	private static final CourseTomatoPlanOs CTPO = Tables.COURSE_TOMATO_PLAN_OS;
	
	/**
	 * Keeps rows for the brand and the given courses whose STATUS is 1 and whose window holds the
	 * current epoch milliseconds, with the start inclusive and the end exclusive. For example, at
	 * now = 1000 a row spanning 1000 to 2000 matches, but a row ending at 1000 does not. The
	 * STATUS test is added with .and on the WHERE step, so jOOQ ANDs it with the rest.
	 */
	public List<com.jz.jooq.franchise.tables.pojos.CourseTomatoPlanOs> mutiGetAllowOs(String brandId, Collection<Integer> courseIds) {
		long current = System.currentTimeMillis();
		return franchiseCtx.selectFrom(CTPO)
				.where(CTPO.BRAND_ID.eq(brandId).and(CTPO.COURSE_ID.in(courseIds))
						.and(CTPO.START_TIME.le(current)).and(CTPO.END_TIME.gt(current))).and(CTPO.STATUS.eq(1))
				.fetchInto(com.jz.jooq.franchise.tables.pojos.CourseTomatoPlanOs.class);
	}

	/**
	 * Matches on WID alone, with no status or time filter, and returns null when no row has this
	 * WID.
	 */
	public com.jz.jooq.franchise.tables.pojos.CourseTomatoPlanOs getOs(String wid) {
		return franchiseCtx.selectFrom(CTPO)
				.where(CTPO.WID.eq(wid))
				.fetchAnyInto(com.jz.jooq.franchise.tables.pojos.CourseTomatoPlanOs.class);
	}

	/**
	 * Unlike mutiGetAllowOs, this checks only that STATUS = 1, not the time window, and it has no
	 * brand filter.
	 */
	public List<com.jz.jooq.franchise.tables.pojos.CourseTomatoPlanOs> mutiGetOsByPlanIds(Collection<String> planIds) {
		return franchiseCtx.selectFrom(CTPO)
				.where(CTPO.PLAN_ID.in(planIds).and(CTPO.STATUS.eq(1)))
				.fetchInto(com.jz.jooq.franchise.tables.pojos.CourseTomatoPlanOs.class);
	}
}
