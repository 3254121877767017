/*
 * Checks and records whether a parent id has an audition row for a brand in the audition-user
 * table, stamping new rows with the current time in milliseconds.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.AuditionUser;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class AuditionUserRepository extends FranchiseBaseRepository {
	private static final AuditionUser AU = Tables.AUDITION_USER;

	public boolean existAudition(String puid, String brandId) {
		return franchiseCtx.fetchExists(AU, AU.PUID.eq(puid).and(AU.BRAND_ID.eq(brandId)));
	}

	/**
	 * If the insert would break a unique key, it is skipped instead of failing, so any existing
	 * row, including its CREATED time, stays unchanged.
	 */
	public void recordAudition(String puid, String brandId) {
		franchiseCtx.insertInto(AU, AU.PUID, AU.BRAND_ID, AU.CREATED)
				.values(puid, brandId, System.currentTimeMillis())
				.onDuplicateKeyIgnore()
				.execute();
	}
}
