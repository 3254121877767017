/*
 * Manages ParentInfo records through ParentInfoRepository: saving, lookups by phone and id, and
 * updates to login flag, address, name, avatar, relation and phone. Nearly every method only
 * delegates; getParentWrapper and allExistUser add logic. getParentWrapper reuses
 * getParentInfoForId, so a change there affects both.
 */
package com.jz.jar.franchise.service;

import com.jz.common.utils.collection.ArrayMapTools;
import com.jz.jar.franchise.repository.ParentInfoRepository;
import com.jz.jar.franchise.wrapper.ParentWrapper;
import com.jz.jooq.franchise.tables.pojos.ParentInfo;

import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class ParentInfoService {

    @Autowired
    private ParentInfoRepository parentInfoRepository;

    public void savePatentInfo(String puid, String phone, String relation, int appLogin) {
        parentInfoRepository.savePatentInfo(puid, phone, relation, appLogin);
    }

    public ParentInfo getParentInfoForPhone(String phone) {
        return parentInfoRepository.getParentInfoForPhone(phone);
    }

    public void updateAppLogin(String phone) {
        parentInfoRepository.updateAppLogin(phone);
    }

    public void updateAddressForUid(String puid, String address) {
        parentInfoRepository.updateAddressForUid(puid, address);
    }

    public ParentInfo getParentInfoForId(String uid) {
        return parentInfoRepository.getParentInfoForId(uid);
    }

    /**
     * Returns null instead of a wrapper when no ParentInfo exists for puid, so callers must check
     * the result before use.
     */
    public ParentWrapper getParentWrapper(String puid) {
        ParentInfo pi = getParentInfoForId(puid);
        return pi != null ? ParentWrapper.of(pi) : null;
    }

    /**
     * The single-puid overload returns one record and the collection overload a list. Both use the
     * repository's simple read, not getParentInfoForId.
     */
    public ParentInfo getSimpleParentInfo(String puid) {
        return parentInfoRepository.getSimpleParentInfo(puid);
    }

    public List<ParentInfo> getSimpleParentInfo(Collection<String> puids) {
        return parentInfoRepository.getSimpleParentInfo(puids);
    }

    public List<ParentInfo> mutiGetParentInfo(Collection<String> puids) {
        return parentInfoRepository.mutiGetParentInfo(puids);
    }
    /**
     * Returns true only when the repository's count equals the number of uids passed; for example,
     * three uids need a count of 3. An empty argument list returns false before the repository is
     * queried.
     */
    public boolean allExistUser(String... uids) {
        if (ArrayMapTools.isEmpty(uids)) {
            return false;
        }
        return parentInfoRepository.countExistUid(uids) == uids.length;
    }

    public void updateUserInfo(String puid, String name, String avatar) {
        parentInfoRepository.updateUserInfo(puid, name, avatar);
    }

    public void updateRelation(String puid, String relation) {
        parentInfoRepository.updateRelation(puid, relation);
    }

    public void updatePhoneForWriteOff(String puid, String phone) {
        parentInfoRepository.updatePhoneForWriteOff(puid, phone);
    }
}
