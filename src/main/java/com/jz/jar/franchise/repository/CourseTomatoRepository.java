/*
 * Loads full course rows for a brand, restricted to the given course ids, as generated
 * CourseTomato POJOs through the franchise jOOQ context.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.CourseTomato;

import java.util.Collection;
import java.util.List;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class CourseTomatoRepository extends FranchiseBaseRepository {
	private static final CourseTomato CT = Tables.COURSE_TOMATO;

	/**
	 * Ids not found for the brand are simply missing from the list. No order is set, so the rows
	 * come back in whatever order the database returns them.
	 */
	public List<com.jz.jooq.franchise.tables.pojos.CourseTomato> mutiGetCourses(String brandId, Collection<Integer> courseIds) {
		return franchiseCtx.selectFrom(CT).where(CT.BRAND_ID.eq(brandId).and(CT.COURSE_ID.in(courseIds)))
				.fetchInto(com.jz.jooq.franchise.tables.pojos.CourseTomato.class);
	}

}
