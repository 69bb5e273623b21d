/*
 * Carries the captcha on/off flag, the captcha key and the captcha image for login.
 */
package com.elbetix.admin.customize.service.login.dto;

import lombok.Data;

@Data
public class CaptchaDTO {

	private Boolean isCaptchaOn;

	private String captchaCodeKey;

	private String captchaCodeImg;
}
