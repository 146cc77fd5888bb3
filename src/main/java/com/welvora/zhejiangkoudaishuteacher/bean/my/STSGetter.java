/*
 * Adapts four credential strings to the federation credential provider type of the OSS SDK, so an
 * OSS client can be built from them.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.my;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

/**
 * 用服务器下发的 STS 临时凭证(getOss 返回的 accessKeyId、accessKeySecret、securityToken、
 * expiration)构造 OSS 客户端的凭证提供者。expiration 是 GMT 格式的过期时间。
 */
public class STSGetter extends OSSFederationCredentialProvider {
    /**
     * Set once in the constructor and never changed afterwards.
     */
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expiration;

    public STSGetter(String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.expiration = expiration;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        return new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
    }
}
