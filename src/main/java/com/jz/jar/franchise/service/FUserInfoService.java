/*
 * Serves FuserInfo lookups and one update through FUserInfoRepository. Most methods only delegate.
 * mutiGetUserWrappers adds a step that turns the fetched list into a map of UserSimpleWrapper
 * keyed by uid, so callers can join users by uid without scanning a list.
 */
package com.jz.jar.franchise.service;

import com.google.common.collect.Maps;
import com.jz.jar.franchise.repository.FUserInfoRepository;
import com.jz.jar.franchise.wrapper.UserSimpleWrapper;
import com.jz.jooq.franchise.tables.pojos.FuserInfo;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class FUserInfoService {
    @Autowired
    private FUserInfoRepository fuserInfoRepository;

    public List<FuserInfo> getTeachers(Collection<String> uids) {
        return fuserInfoRepository.getTeachers(uids);
    }

    public Map<String, UserSimpleWrapper> mutiGetUserWrappers(Collection<String> uids) {
        List<FuserInfo> userInfos = fuserInfoRepository.mutiGetUserInfo(uids);
        // A uid with no returned row is simply absent from the map. If the list holds the same uid
        // twice, the later entry overwrites the earlier one.
        Map<String, UserSimpleWrapper> map = Maps.newHashMap();
        userInfos.forEach(it -> map.put(it.getUid(), UserSimpleWrapper.of(it)));
        return map;
    }

    public FuserInfo getTeacher(String uid) {
        return fuserInfoRepository.getTeacher(uid);
    }

    public void updateIsHo(String uid, int ho) {
        fuserInfoRepository.updateIsHo(uid, ho);
    }

    public FuserInfo getFuserInfo(String uid) {
        return fuserInfoRepository.getFuserInfo(uid);
    }
}
