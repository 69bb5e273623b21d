/*
 * Holds login configuration: the captcha switch, dictionary entries grouped by string key, and a
 * res string.
 */
package com.elbetix.admin.customize.service.login.dto;

import com.elbetix.common.enums.dictionary.DictionaryData;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class ConfigDTO {
	private Boolean isCaptchaOn;

	private Map<String, List<DictionaryData>> dictionary;

	private String res;
}
