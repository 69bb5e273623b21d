/*
 * Plain pair of a label and an integer value, with Lombok accessors.
 */
package com.elbetix.common.enums.dictionary;

import lombok.Data;

@Data
public class DictionaryData {

    private String label;

    private Integer value;
}
