/*
 * Builds an .xlsx in memory with Hutool and streams it into the HTTP response as a download named
 * after the DTO class. Columns follow the order in which ReflectUtil reports the class's fields.
 */
package com.elbetix.common.utils.poi;

import cn.hutool.core.util.ReflectUtil;
import cn.hutool.poi.excel.ExcelUtil;
import cn.hutool.poi.excel.ExcelWriter;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

/**
 * Writes a list of DTOs as an .xlsx: one header row of the DTO's column titles (a field's
 * {@code @Alias}, else its name), then one row per item.
 */
public class CustomExcelUtil {

    public static <T> void writeToResponse(List<T> list, Class<T> clazz, HttpServletResponse response) {
        // Static fields are dropped so that constants do not become columns.
        List<Field> fields = Arrays.stream(ReflectUtil.getFields(clazz))
                .filter(field -> !Modifier.isStatic(field.getModifiers()))
                .collect(Collectors.toList());
        // true asks Hutool for an .xlsx writer; try-with-resources closes the writer after the
        // flush.
        try (ExcelWriter writer = ExcelUtil.getWriter(true)) {
            writer.writeHeadRow(fields.stream().map(ReflectUtil::getFieldName).collect(Collectors.toList()));
            for (T item : list) {
                // Each cell value is read reflectively in the same field order as the header, so
                // values stay under their titles.
                writer.writeRow(fields.stream().map(field -> ReflectUtil.getFieldValue(item, field)).collect(Collectors.toList()));
            }
            response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            response.setHeader("Content-Disposition", "attachment;filename=" + clazz.getSimpleName() + ".xlsx");
            // Headers must be set before the body is written. The true flag also closes the
            // response output stream.
            writer.flush(response.getOutputStream(), true);
        } catch (IOException e) {
            // IO failures are rethrown unchecked, so callers need no throws clause.
            throw new UncheckedIOException(e);
        }
    }
}
