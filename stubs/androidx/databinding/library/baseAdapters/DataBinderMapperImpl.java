/*
 * Stand-in for the data binding base adapters' mapper (not served here): a mapper with no
 * bindings and no dependencies.
 */
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
