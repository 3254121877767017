/*
 * Tests the parent services on the parent_info, parent_school and audition_user tables. The tests
 * cover saving and looking up parents by phone, partial profile updates, the wrapper and simple
 * views, multi-id lookups, the all-exist check, adviser lookup, and audition recording that does
 * not repeat.
 */
package com.jz.jar.franchise;

import static org.junit.jupiter.api.Assertions.*;

import com.jz.jar.franchise.service.AuditionUserService;
import com.jz.jar.franchise.service.ParentInfoService;
import com.jz.jar.franchise.service.ParentSchoolService;
import com.jz.jar.franchise.wrapper.ParentWrapper;
import com.jz.jooq.franchise.tables.pojos.ParentInfo;

import java.util.List;

import org.junit.jupiter.api.Test;

class ParentTest extends FranchiseTestBase {

	@Test
	void parentInfo() {
		rows("parent_info");
		ParentInfoService service = bean(ParentInfoService.class);
		// p1 is saved twice. The second phone (…009) is not found afterwards while the first still
		// is, so a second save for the same puid does not replace the stored phone.
		service.savePatentInfo("p1", "13800000001", "mother", 0);
		service.savePatentInfo("p1", "13800000009", "father", 1);
		service.savePatentInfo("p2", "13800000002", "father", 1);
		assertNull(service.getParentInfoForPhone("13800000009"));
		assertEquals("p1", service.getParentInfoForPhone("13800000001").getPuid());

		service.updateAppLogin("13800000001");
		service.updateAddressForUid("p1", "Hangzhou");
		service.updateUserInfo("p1", "Ann", "a.png");
		// The empty avatar leaves "a.png" in place while the name changes to "Anna".
		service.updateUserInfo("p1", "Anna", "");
		service.updateRelation("p1", "grandma");
		ParentInfo p1 = service.getParentInfoForId("p1");
		assertEquals(List.of(1, "Hangzhou", "Anna", "a.png", "grandma"),
				List.of(p1.getAppLogin(), p1.getAddress(), p1.getName(), p1.getAvatar(), p1.getRelation()));

		ParentWrapper wrapper = service.getParentWrapper("p1");
		assertEquals(List.of("p1", "Anna", "a.png", "13800000001", "grandma", "Hangzhou"), List.of(wrapper.getPuid(),
				wrapper.getName(), wrapper.getAvatar(), wrapper.getPhone(), wrapper.getRelation(), wrapper.getAddress()));
		assertNull(service.getParentWrapper("p9"));

		ParentInfo simple = service.getSimpleParentInfo("p1");
		assertEquals("Anna", simple.getName());
		// The simple view leaves phone null, unlike the full record.
		assertNull(simple.getPhone());
		assertEquals(2, service.getSimpleParentInfo(List.of("p1", "p2")).size());
		// p9 has no row, so only two parents come back.
		assertEquals(2, service.mutiGetParentInfo(List.of("p1", "p2", "p9")).size());
		assertTrue(service.allExistUser("p1", "p2"));

		// After the write-off update the new phone string works as the lookup key.
		service.updatePhoneForWriteOff("p2", "w13800000002");
		assertEquals("p2", service.getParentInfoForPhone("w13800000002").getPuid());
	}

	@Test
	void allExistUserNeedsEveryUid() {
		rows("parent_info", "'p1', '1', 'mother', null, null, null, 0, 0");
		ParentInfoService service = bean(ParentInfoService.class);
		// Calling with no uids gives false, and so does a list with one missing uid.
		assertFalse(service.allExistUser());
		assertFalse(service.allExistUser("p1", "p9"));
	}

	@Test
	void adviser() {
		rows("parent_school", "'p1', 's1', 'u1'", "'p1', 's2', 'u2'");
		assertEquals("u2", bean(ParentSchoolService.class).getAdviser("p1", "s2"));
		assertNull(bean(ParentSchoolService.class).getAdviser("p2", "s1"));
	}

	@Test
	void audition() {
		rows("audition_user");
		AuditionUserService service = bean(AuditionUserService.class);
		service.recordAudition("p1", "b1");
		// Recording the same parent and brand twice leaves one row, as the count below checks.
		service.recordAudition("p1", "b1");
		assertTrue(service.existAudition("p1", "b1"));
		assertFalse(service.existAudition("p1", "b2"));
		assertEquals(1, db.fetchCount(db.selectFrom("audition_user")));
	}
}
