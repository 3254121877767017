/*
 * Tests the recruitment queries and PhoneUtil. recruitSchools seeds recruit_school rows that vary
 * one thing at a time, so each assertion isolates one filter: school, province and city, the fifth
 * and last columns, and ordering and paging. The phone tests pin down masking and the stripping of
 * special characters.
 */
package com.jz.jar.franchise;

import static org.junit.jupiter.api.Assertions.*;

import com.jz.jar.franchise.repository.RecruitRepository;
import com.jz.jar.franchise.util.PhoneUtil;
import com.jz.jooq.franchise.tables.pojos.Recruit;

import java.util.List;

import org.junit.jupiter.api.Test;

class RecruitPhoneTest extends FranchiseTestBase {

	private static RecruitRepository recruitSchools() {
		// Compared with r1: r4 has 0 in the fifth column, r5 has 0 in the last, r6 is in school
		// s2, and r7 has no province or city.
		rows("recruit_school", "'r1', 's1', 'ZJ', 'HZ', 1, 100", "'r2', 's1', 'ZJ', 'NB', 1, 200", "'r3', 's1', 'JS', 'HZ', 1, 300",
				"'r4', 's1', 'ZJ', 'HZ', 0, 400", "'r5', 's1', 'ZJ', 'HZ', 1, 0", "'r6', 's2', 'ZJ', 'HZ', 1, 500", "'r7', 's1', null, null, 1, 600");
		return bean(RecruitRepository.class);
	}

	@Test
	void recruitment() {
		RecruitRepository repository = recruitSchools();
		rows("recruit", "'r1', 'Teacher', '5k-8k', 'ZJ', 'HZ', 2, '本科', 'addr1', 100", "'r2', 'Sales', '4k', 'ZJ', 'NB', 1, null, 'addr2', 200");
		// Only r1, r2 and r3 supply areas; r4, r5 and r7 are not among them (a null city would
		// make sorted throw).
		assertEquals(List.of("HZ", "HZ", "NB"), repository.getRecruitArea("s1").stream().map(rs -> rs.getCity()).sorted().toList());
		// The four rows counted for s1 are r1, r2, r3 and r7.
		assertEquals(4, repository.cntRecruits("s1", null, null));
		// The first page of size 2 is r7 then r3, the two largest last-column values (600, 300).
		assertEquals(List.of("r7", "r3"), repository.getRecruitIds("s1", null, null, 0, 2));
		assertEquals(List.of("r1"), repository.getRecruitIds("s1", "ZJ", "HZ", 0, 10));
		// The result comes back as r2, r1, not in the order of the requested ids.
		assertEquals(List.of("r2", "r1"), repository.getListRecruitInfo(List.of("r1", "r2")).stream().map(Recruit::getRid).toList());
		assertEquals("Teacher", repository.getRecruitInfo("r1").getPosition());
		assertNull(repository.getRecruitInfo("r9"));
	}

	@Test
	void recruitConditions() {
		RecruitRepository repository = recruitSchools();
		assertEquals(2, repository.cntRecruits("s1", "ZJ", null));
		assertEquals(1, repository.cntRecruits("s1", "ZJ", "HZ"));
		// Without a province the city is not applied: the count stays 4, the same as with no
		// filter at all.
		assertEquals(4, repository.cntRecruits("s1", null, "HZ"));
		// A blank province is treated like null.
		assertEquals(4, repository.cntRecruits("s1", " ", "HZ"));
		assertEquals(1, repository.cntRecruits("s2", "ZJ", "HZ"));
	}

	@Test
	void phoneNumbers() {
		// Masking keeps the first three and the last four digits.
		assertEquals("138****5678", PhoneUtil.hiddenMid("13812345678"));
		// Tabs, quotes and spaces are stripped, including the tab inside the number.
		assertEquals("13812345678", PhoneUtil.filterSpecial("\t\"138\t12345678\" "));
	}

	@Test
	void shortPhonesKeptAndEmptyFilterKept() {
		// A nine-digit string comes back unmasked.
		assertEquals("123456789", PhoneUtil.hiddenMid("123456789"));
		assertNull(PhoneUtil.hiddenMid(null));
		assertEquals("", PhoneUtil.filterSpecial(""));
		// Spaces at the ends are trimmed, but the inner space is kept.
		assertEquals("1 2", PhoneUtil.filterSpecial(" 1 2 "));
	}
}
