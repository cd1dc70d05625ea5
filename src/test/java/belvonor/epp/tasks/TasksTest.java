/*
 * Runs the example Ant build and the merge task directly. The output folder is passed as the
 * "saida" property, and the merged model and the generated source are read back to check them. A
 * malformed model must fail the build instead of being skipped.
 */
package belvonor.epp.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import belvonor.epp.model.Namespace;
import belvonor.epp.util.Compiler;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TasksTest
{
    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();
    
    @Test
    public void buildDoExemploRodaNoAnt() throws Exception
    {
        Project project = new Project();
        // The user property is set before the build file is read, so the build sends its output
        // into the temporary folder.
        project.setUserProperty("saida", pasta.getRoot().getPath());
        project.init();
        ProjectHelper.configureProject(project, new File("example/build.xml"));
        project.executeTarget("merge");
        // The "merge" target runs before "transform" here.
        project.executeTarget("transform");
        
        Namespace geral = new Compiler().compiler(new FileInputStream(new File(pasta.getRoot(), "geral.epp")));
        assertEquals(3, geral.getClasses().size());
        // These counts match what the command line merge yields for the same models.
        assertEquals(3, geral.getClassePorNome("Produto").getPropriedades().size());
        String produto = new String(Files.readAllBytes(new File(pasta.getRoot(), "gerado/loja/Produto.java").toPath()));
        assertTrue(produto.contains("private String nome;"));
    }
    
    @Test(expected = BuildException.class)
    public void mergeFalhaComModeloMalFormado() throws Exception
    {
        // The model lacks its closing "end end".
        Files.write(new File(pasta.getRoot(), "b.epp").toPath(), "namespace b class B y : int".getBytes());
        EppMergeTask task = new EppMergeTask();
        task.setBasedir(pasta.getRoot() + File.separator + "*.epp");
        task.setTofile(new File(pasta.getRoot(), "geral.out").getPath());
        // Unlike the command line, which reports the error and goes on, the task must stop with
        // BuildException.
        task.execute();
    }
}
