/*
 * Ant task that merges every file matched by the basedir mask into one model and writes it to
 * tofile. Each file is compiled and its classes are merged in with Epp.merge. EppParser then sorts
 * the model and prints it.
 */
package belvonor.epp.tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

import belvonor.epp.Util;
import belvonor.epp.model.Namespace;
import belvonor.epp.util.Compiler;
import belvonor.epp.util.Epp;
import belvonor.epp.util.EppParser;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class EppMergeTask extends Task
{
    private String basedir;
    
    private String tofile;
    
    public void setBasedir(String basedir)
    {
        this.basedir = basedir;
    }
    
    public void setTofile(String tofile)
    {
        this.tofile = tofile;
    }
    
    @Override
    public void execute() throws BuildException
    {
        try
        {
            File[] inputs = Util.searchFiles(basedir);
            Namespace namespace = new Namespace();
            Compiler compiler = new Compiler();
            
            for(File input : inputs)
            {
                System.out.println(input.getName()+"...");
                // Each file's namespace name is copied onto the result before merging, so the
                // output takes the name of the last file listed.
                Namespace b = compiler.compiler(new FileInputStream(input));
                namespace.setNome(b.getNome());
                Epp.merge(namespace, b);
            }
            
            OutputStream output = new FileOutputStream(tofile);
            EppParser eppParser = new EppParser();
            eppParser.toStream(namespace, output);
            output.close();
        } catch (Exception e){
            e.printStackTrace();
            throw new BuildException(e);
        }
    }
}
