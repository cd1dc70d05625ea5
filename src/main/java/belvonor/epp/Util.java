/*
 * Splits a path at its last separator into a directory and a final name segment, then lists the
 * directory's files accepted by a RegExpFileFilter built from that segment. For example,
 * models/a.epp gives directory models and segment a.epp, and a bare name uses the directory ".".
 * File.listFiles returns null when the directory does not exist.
 */
package belvonor.epp;

import java.io.File;

public class Util
{
    public static File[] searchFiles(String path)
    {
        System.out.println("path: "+path);
        File file = new File(path);
        String dir = file.getParent();
        dir = dir == null ? "." : dir;
        
        int ultimoIndice = path.lastIndexOf(File.separatorChar);
        ultimoIndice = ultimoIndice == -1 ? 0 : ultimoIndice+1;
        String wildcard = path.substring(ultimoIndice, path.length());
        
        System.out.println("wildcard: "+wildcard);
        
        File[] files = new File(dir).listFiles(new RegExpFileFilter(wildcard));
        
        return files;
    }
}
