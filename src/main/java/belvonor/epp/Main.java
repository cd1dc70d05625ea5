/*
 * Command-line entry point. The first argument picks compile or merge, and the next three are a
 * file mask plus two values passed to that command. compile runs one EppTransformTask per matched
 * file. merge compiles each matched file into a Namespace, folds them into one with Epp.merge and
 * writes the result with EppParser.
 */
package belvonor.epp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import belvonor.epp.model.Namespace;
import belvonor.epp.tasks.EppTransformTask;
import belvonor.epp.util.Compiler;
import belvonor.epp.util.Epp;
import belvonor.epp.util.EppParser;

import org.apache.commons.cli.Options;

public class Main
{
    
    public static void main(String[] args) throws Exception
    {
        
        Options options = new Options();
        options.addOption("compile", true, "compila um modelo para o template especificado.");
        options.addOption("merge", true, "gera um modelo que e a uniao entre outros modelos passados como parametro.");
        
        // At least four arguments are needed, and any first argument other than compile or merge
        // does nothing.
        if(args[0].equals("compile"))
        {
            compile(args[1], args[2], args[3]);
        }
        else if(args[0].equals("merge"))
        {
            merge(args[1], args[2], args[3]);
        }
    }
    
    public static void compile(String fileMask, String templateName, String outputPath)
    {
        // Each matched file gets its own task, whose basedir is the single file path that the task
        // compiles.
        for(File input : Util.searchFiles(fileMask))
        {
            EppTransformTask task = new EppTransformTask();
            task.setBasedir(input.getPath());
            task.setTemplatepath(".");
            task.setTemplate(templateName);
            task.setDestdir(outputPath);
            task.execute();
        }
    }
    
    private static void merge(String fileMask, String namespaceName, String outputPath) throws FileNotFoundException
    {
        File[] inputs = Util.searchFiles(fileMask);
        Namespace namespace = new Namespace();
        namespace.setNome(namespaceName);
        Compiler compiler = new Compiler();
        
        // A file that fails to compile or merge is reported and skipped. Epp.merge works in place,
        // so classes merged before the failure stay in the namespace.
        for(File input : inputs)
        {
            try
            {
                System.out.print(input.getName()+"...");
                Namespace b = compiler.compiler(new FileInputStream(input));
                Epp.merge(namespace, b);
                System.out.println(" ok");
            }
            catch(Exception e)
            {
                System.out.println(" error");
                System.out.println();
                System.out.println(e.getClass()+": "+e.getMessage());
                System.out.println();
                e.printStackTrace();
            }
        }
        
        new EppParser().toStream(namespace, new FileOutputStream(outputPath.replaceAll("'", "")));
    }
}
