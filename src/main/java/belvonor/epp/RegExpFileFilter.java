/*
 * Accepts files whose whole name matches a wildcard, which is turned into a regular expression
 * where '*' is any run of characters and '?' is exactly one.
 */
package belvonor.epp;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Filtro de arquivos a partir de um wildcard (* e ?), convertido em expressao regular
 */
public class RegExpFileFilter implements FileFilter
{
    private Pattern padrao;
    
    public RegExpFileFilter(String wildcard)
    {
        StringBuilder regex = new StringBuilder();
        
        for(char c : wildcard.toCharArray())
        {
            if(c == '*')
            {
                regex.append(".*");
            }
            else if(c == '?')
            {
                regex.append('.');
            }
            else
            {
                // Every other character is quoted, so the '.' in "*.epp" matches only a literal
                // dot and "lojaXepp" is refused.
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        
        padrao = Pattern.compile(regex.toString());
    }
    
    public boolean accept(File file)
    {
        return padrao.matcher(file.getName()).matches();
    }
}
